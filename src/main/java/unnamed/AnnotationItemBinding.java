/*
 * Abstract data-binding class for the annotation item layout that exposes its single TextView as a
 * public final field. The three-argument inflate passes the default binding component to the
 * four-argument inflate, which hands the layout id to ViewDataBinding.inflateInternal.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

public abstract class AnnotationItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;

  protected AnnotationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }

  /**
   * Here root is non-null, so the inflated view always has a parent to take layout parameters
   * from. The view is attached to root only when attachToRoot is true.
   */
  @NonNull
  public static AnnotationItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AnnotationItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The generic argument fixes the return type, so callers get this binding class without
    // casting.
    return ViewDataBinding.<AnnotationItemBinding>inflateInternal(inflater, R.layout.layout_annotation_item, root, attachToRoot, bindingComponent);
  }
}
