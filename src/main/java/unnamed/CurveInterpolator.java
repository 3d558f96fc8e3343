/*
 * Interpolates by delegating velocity, interpolation and rest checks to whichever of two curve
 * objects is active. The first curve is built eagerly and starts active. The second is built on
 * the first setSecondCurve call and reused after that. Each setter makes its curve active before
 * reconfiguring it, so later calls follow the most recently configured curve.
 */
package unnamed;

public class CurveInterpolator extends BaseInterpolator {

  private Curve2 activeCurve;
  private FirstCurve firstCurve;
  private SecondCurve secondCurve;

  public CurveInterpolator() {
    this.firstCurve = new FirstCurve();
    this.activeCurve = this.firstCurve;
  }

  @Override public float getVelocity() {
    return this.activeCurve.getVelocity();
  }

  public void setFirstCurve(float mass, float stiffness, float damping, float initialPosition,
      float initialVelocity, float completionThreshold) {
    FirstCurve newCurve = this.firstCurve;
    this.activeCurve = newCurve;
    newCurve.configure(mass, stiffness, damping, initialPosition, initialVelocity, completionThreshold);
  }

  public boolean isFinished() {
    return this.activeCurve.isAtRest();
  }

  public void setSecondCurve(float mass, float stiffness, float damping, float initialPosition,
      float velocityThreshold, float completionThreshold, float scaleFactor, int frameCount) {
    // Created lazily, so an interpolator that only uses the first curve never allocates the
    // second.
    if (this.secondCurve == null) {
      this.secondCurve = new SecondCurve();
    }

    SecondCurve newCurve = this.secondCurve;
    this.activeCurve = newCurve;
    newCurve.configure(mass, stiffness, damping, initialPosition, velocityThreshold, completionThreshold,
        scaleFactor, frameCount);
  }

  @Override public float getInterpolation(float input) {
    return this.activeCurve.getInterpolation(input);
  }
}
