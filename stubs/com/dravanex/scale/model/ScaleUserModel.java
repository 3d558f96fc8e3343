// Stand-in for the scale vendor SDK's scale user model (minified `a` in com.dravanex.scale.model, named here by what it is), which no
// registry serves: the user a reading is decoded for. The built files only pass it on; its
// members come with the files that read and set them.
package com.dravanex.scale.model;

public class ScaleUserModel {

    private String scaleUserIndex;
    private double v;
    private double r;

    /** The user's number on the scale, as text. */
    public void e0(String scaleUserIndex) {
        this.scaleUserIndex = scaleUserIndex;
    }

    /** The two values in tenths a QN scale reports after the user's age (bytes 15-16 and 17-18). */
    public void V(double v) {
        this.v = v;
    }

    public void R(double r) {
        this.r = r;
    }

    /** The birthday of a user of this age (years) today. */
    public java.util.Date l(int age) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.add(java.util.Calendar.YEAR, -age);
        return calendar.getTime();
    }

    // The members below keep the minified names the SDK's decoders and senders call them by.
    private int height;
    private int age;
    private String name;
    private java.util.Date birthday;
    private double clothesWeight;
    private int gender;
    private int weight;
    private String userId;
    private int userIndex;
    private int key;
    private boolean registered;
    private boolean athlete;
    private boolean visitor;

    /** Height in cm. */
    public int a() {
        return height;
    }

    public int e() {
        return age;
    }

    public void N(int age) {
        this.age = age;
    }

    public String g() {
        return name;
    }

    public void O(String name) {
        this.name = name;
    }

    public java.util.Date i() {
        return birthday;
    }

    public void P(java.util.Date birthday) {
        this.birthday = birthday;
    }

    public double j() {
        return clothesWeight;
    }

    public void U(double clothesWeight) {
        this.clothesWeight = clothesWeight;
    }

    /** Gender: 1 male, 0 female. */
    public int n() {
        return gender;
    }

    public void X(int gender) {
        this.gender = gender;
    }

    /** The user's weight in kg as the scale is told it. */
    public int o() {
        return weight;
    }

    public void Y(int weight) {
        this.weight = weight;
    }

    public String t() {
        return userId;
    }

    public void f0(String userId) {
        this.userId = userId;
    }

    /** The user's index on the scale (255: none). */
    public int u() {
        return userIndex;
    }

    public void g0(int userIndex) {
        this.userIndex = userIndex;
    }

    /** The user's key on the scale. */
    public int v() {
        return key;
    }

    public void c0(boolean registered) {
        this.registered = registered;
    }

    public boolean L() {
        return athlete;
    }

    /** A visitor, measured without a user of the scale. */
    public boolean M() {
        return visitor;
    }

    @Override
    public ScaleUserModel clone() {
        ScaleUserModel copy = new ScaleUserModel();
        copy.height = height;
        copy.age = age;
        copy.name = name;
        copy.birthday = birthday;
        copy.clothesWeight = clothesWeight;
        copy.gender = gender;
        copy.weight = weight;
        copy.userId = userId;
        copy.userIndex = userIndex;
        copy.key = key;
        copy.registered = registered;
        copy.athlete = athlete;
        copy.visitor = visitor;
        return copy;
    }

    /**
     * The user under the names the VA decoder reads: id (t), index on the scale (u, g0), registered
     * (c0), gender (n), age (e), weight (o), visitor (M), key (v); and what only it reads: exercise
     * level, type and whether it was chosen, ordinary level, pregnancy, and the extra parameters (type
     * and data point) the scale is asked to report, which nothing in the app sets.
     */
    private int exerciseLevel;
    private int ordinaryLevel;
    private int exerciseType;
    private boolean customExercise;
    private boolean pregnant;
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

    public String getUserId() {
        return t();
    }

    public int getUserIndex() {
        return u();
    }

    public void setUserIndex(int userIndex) {
        g0(userIndex);
    }

    public void setRegistered(boolean registered) {
        c0(registered);
    }

    public int getGender() {
        return n();
    }

    public int getAge() {
        return e();
    }

    public int getWeight() {
        return o();
    }

    public boolean isVisitor() {
        return M();
    }

    public int getUserKey() {
        return v();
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

    public ExtraParams getExtraParams() {
        return extraParams;
    }

    /** A step the scale's connection service runs when the scale's state changes; no file shows its work. */
    public void h() {
    }
}
