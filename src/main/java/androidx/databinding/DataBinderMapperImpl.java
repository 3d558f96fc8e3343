package androidx.databinding;

/**
 * The data binding runtime's entry to the app's layout-to-binding map, in the form the data
 * binding compiler writes it. The app's mapper is loaded by name when first needed.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.ixtatia.android.DataBinderMapperImpl");
  }
}
