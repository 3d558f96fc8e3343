/*
 * Delegates every layout lookup to the app package's mapper, which the constructor adds once.
 */
package androidx.databinding;

/**
 * The data binding runtime's entry to the app's layout-to-binding map, in the form the data
 * binding compiler writes it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ixtatia.android.DataBinderMapperImpl());
  }
}
