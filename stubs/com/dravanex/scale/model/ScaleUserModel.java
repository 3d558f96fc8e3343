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
    public java.util.Date getBirthdayForAge(int age) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.add(java.util.Calendar.YEAR, -age);
        return calendar.getTime();
    }

    // The members below are the ones the SDK's decoders and senders read and set.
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
    public int getHeight() {
        return height;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getUserName() {
        return name;
    }

    public void setUserName(String name) {
        this.name = name;
    }

    public java.util.Date getBirthday() {
        return birthday;
    }

    public void setBirthday(java.util.Date birthday) {
        this.birthday = birthday;
    }

    public double getClothesWeight() {
        return clothesWeight;
    }

    public void setClothesWeight(double clothesWeight) {
        this.clothesWeight = clothesWeight;
    }

    /** Gender: 1 male, 0 female. */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /** The user's weight in kg as the scale is told it. */
    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** The user's index on the scale (255: none). */
    public int getIndex() {
        return userIndex;
    }

    public void setIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    /** The user's key on the scale. */
    public int getUserKey() {
        return key;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public boolean isAthlete() {
        return athlete;
    }

    /** A visitor, measured without a user of the scale. */
    public boolean isVisitor() {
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
     * Beside the id, index on the scale, registered flag, gender, age, weight, visitor flag and key,
     * the user index the VA decoder reads and sets; and what only it reads: exercise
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

    public int getUserIndex() {
        return getIndex();
    }

    public void setUserIndex(int userIndex) {
        setIndex(userIndex);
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
