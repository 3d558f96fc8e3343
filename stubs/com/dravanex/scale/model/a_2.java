// Stand-in for the scale vendor SDK's scale user model under its minified name `a_2`, which no
// registry serves: the user a reading is decoded for. The built files only pass it on; its
// members come with the files that read and set them.
package com.dravanex.scale.model;

public class a_2 implements Cloneable {

    /**
     * The user as a VA scale is told of it: id, index on the scale (-1 before the scale registered
     * the user), gender (1 male), age, weight in kg, exercise level, type and whether it was chosen,
     * ordinary level, pregnancy, whether the user is the scale's visitor, the key the scale knows the
     * user by, and the extra parameters (type and data point) the scale is asked to report. Nothing in
     * the app sets these but the index and the registration.
     */
    private int userId = -1;
    private int userIndex = -1;
    private boolean registered;
    private int gender;
    private int age;
    private int weight;
    private int exerciseLevel;
    private int ordinaryLevel;
    private int exerciseType;
    private boolean customExercise;
    private boolean pregnant;
    private boolean visitor;
    private int userKey;
    private ExtraParams extraParams;

    public static class ExtraParams {
        private int type;
        private int value;

        public int getType() {
            return type;
        }

        public int getValue() {
            return value;
        }
    }

    public int getUserId() {
        return userId;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public int getWeight() {
        return weight;
    }

    public int getExerciseLevel() {
        return exerciseLevel;
    }

    public int getOrdinaryLevel() {
        return ordinaryLevel;
    }

    public int getExerciseType() {
        return exerciseType;
    }

    public boolean isCustomExercise() {
        return customExercise;
    }

    public boolean isPregnant() {
        return pregnant;
    }

    /** Whether the user is the scale's visitor (M, as the WSP callers name it). */
    public boolean isVisitor() {
        return visitor;
    }

    public boolean M() {
        return isVisitor();
    }

    public int getUserKey() {
        return userKey;
    }

    public ExtraParams getExtraParams() {
        return extraParams;
    }

    /** A copy of the user, for a measurement to keep as it was measured. */
    @Override
    public a_2 clone() {
        try {
            return (a_2) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** A step the connection's service runs when the scale's state changes; no file shows its work. */
    public void h() {
    }
}
