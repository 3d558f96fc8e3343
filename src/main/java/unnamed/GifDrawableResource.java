/*
 * Wraps a GifDrawable as a Glide resource. Size comes from the drawable, recycle stops playback
 * before freeing it, and initialize prepares the first frame for drawing.
 */
package unnamed;

import com.bumptech.glide.load.resource.drawable.DrawableResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public class GifDrawableResource extends DrawableResource<GifDrawable> {

  public GifDrawableResource(GifDrawable drawable) {
    super(drawable);
  }

  @Override public Class<GifDrawable> getResourceClass() {
    return GifDrawable.class;
  }

  @Override public int getSize() {
    return drawable.getSize();
  }

  @Override public void recycle() {
    drawable.stop();
    drawable.recycle();
  }

  @Override public void initialize() {
    drawable.getFirstFrame().prepareToDraw();
  }
}
