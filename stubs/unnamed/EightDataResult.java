// Stand-in for the scale vendor SDK's eight-electrode check result (called here in package unnamed),
// which no registry serves: the weight and the ten limb and trunk resistances (at 20 kHz and 100 kHz)
// that the app's own check of a visitor's eight-electrode reading gives back.
package unnamed;

public class EightDataResult {
    private double weight;
    private double res20RightArm;
    private double res20LeftArm;
    private double res20Trunk;
    private double res20RightLeg;
    private double res20LeftLeg;
    private double res100RightArm;
    private double res100LeftArm;
    private double res100Trunk;
    private double res100RightLeg;
    private double res100LeftLeg;

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setRes20RightArm(double value) {
        res20RightArm = value;
    }

    public void setRes20LeftArm(double value) {
        res20LeftArm = value;
    }

    public void setRes20Trunk(double value) {
        res20Trunk = value;
    }

    public void setRes20RightLeg(double value) {
        res20RightLeg = value;
    }

    public void setRes20LeftLeg(double value) {
        res20LeftLeg = value;
    }

    public void setRes100RightArm(double value) {
        res100RightArm = value;
    }

    public void setRes100LeftArm(double value) {
        res100LeftArm = value;
    }

    public void setRes100Trunk(double value) {
        res100Trunk = value;
    }

    public void setRes100RightLeg(double value) {
        res100RightLeg = value;
    }

    public void setRes100LeftLeg(double value) {
        res100LeftLeg = value;
    }
}
