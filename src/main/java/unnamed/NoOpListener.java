/*
 * An image request listener whose callbacks all ignore their arguments, with one shared instance
 * handed out for any INFO type.
 */
package unnamed;

import android.graphics.drawable.Animatable;

import javax.annotation.Nullable;

public class NoOpListener<INFO> implements ImageRequestListener<INFO> {
  /**
   * One instance serves every type parameter. The unchecked cast in getNoOpListener cannot fail at
   * use, because no method reads, stores or returns its INFO arguments.
   */
  private static final ImageRequestListener<Object> NO_OP = new NoOpListener<Object>();

  @SuppressWarnings("unchecked")
  public static <INFO> ImageRequestListener<INFO> getNoOpListener() {
    return (ImageRequestListener<INFO>) NO_OP;
  }

  @Override
  public void handleSubmit(String id, @Nullable INFO callerContext) {}

  @Override
  public void handleFinalResult(String id, @Nullable INFO imageInfo, @Nullable Animatable animatable) {}

  @Override
  public void handleFailure(String id, Throwable throwable) {}

  @Override
  public void handleRelease(String id) {}

  @Override
  public void handleIntermediateResult(String id, Object imageInfo) {}

  @Override
  public void handleIntermediateFailure(String id, Throwable throwable) {}
}
