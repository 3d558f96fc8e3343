// Stand-in for the scale vendor SDK's WSP capability reply (called here in package unnamed), which no
// registry serves: what a scale says it supports (carrying a baby, a weight or body fat goal). Which
// reply bit marks a scale that takes the user frame's athlete byte is in no file, so none does.
package unnamed;

public class CapabilityResult {
    private boolean supportBabyMode;
    private boolean supportGoal;

    public boolean isSupportBabyMode() {
        return supportBabyMode;
    }

    public void setSupportBabyMode(boolean supportBabyMode) {
        this.supportBabyMode = supportBabyMode;
    }

    public boolean isSupportGoal() {
        return supportGoal;
    }

    public void setSupportGoal(boolean supportGoal) {
        this.supportGoal = supportGoal;
    }

    public boolean hasExtendedUserInfo() {
        return false;
    }
}
