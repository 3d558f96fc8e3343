/*
 * Base class that keeps two TextViews for a subclass to supply. The constructor hands the binding
 * component, root and local field count to ViewDataBinding, then stores both views as non-null
 * final fields.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the fragment_photo_chooser layout: the camera and the gallery choices.
 */
public abstract class AbstractCameraGalleryBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvGallery;

  protected AbstractCameraGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCamera, TextView tvGallery) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCamera = tvCamera;
    this.tvGallery = tvGallery;
  }
}
