/*
 * Immutable holder for two float animations and two color animations. The constructor stores
 * color1 in enterListener and color2 in exitListener.
 */
package unnamed;

public class TransitionPair {
  public final AnimatableFloatValue enterAnimation;
  public final AnimatableFloatValue exitAnimation;
  public final AnimatableColorValue enterListener;
  public final AnimatableColorValue exitListener;

  public TransitionPair(AnimatableFloatValue enter, AnimatableFloatValue exit,
      AnimatableColorValue color1, AnimatableColorValue color2) {
    enterAnimation = enter;
    exitAnimation = exit;
    enterListener = color1;
    exitListener = color2;
  }
}
