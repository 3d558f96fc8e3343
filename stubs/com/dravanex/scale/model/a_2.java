// Stand-in for the scale vendor SDK's scale user model under its minified name `a_2`, which no
// registry serves: the user a reading is decoded for. The built files only pass it on; its
// members come with the files that read and set them.
package com.dravanex.scale.model;

public class a_2 {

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

}
