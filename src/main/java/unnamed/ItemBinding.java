/*
 * Abstract data-binding base for a layout with one image view and one text view; subclasses pass
 * these views to the constructor, which exposes them as final fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemBinding extends ViewDataBinding {
  public final ImageView iconImage;

  public final TextView label;

  protected ItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.label = label;
  }
}
