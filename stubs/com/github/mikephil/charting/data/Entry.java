// Stand-in for MPAndroidChart v3.1.0 (not served by any registry): one x,y point with optional data.
package com.github.mikephil.charting.data;

public class Entry {
    private float x;
    private float y;
    private Object data;

    public Entry() {
    }

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Entry(float x, float y, Object data) {
        this(x, y);
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /** Whether e holds the same data object at the same x and y. */
    public boolean equalTo(Entry e) {
        if (e == null) return false;
        if (e.data != this.data) return false;
        return Math.abs(e.x - this.x) <= 0.00001f && Math.abs(e.y - this.y) <= 0.00001f;
    }
}
