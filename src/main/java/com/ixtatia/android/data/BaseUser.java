/*
 * Holds a user's profile values, most of them fixed at construction. rate and goal stay mutable
 * and are not set by the constructor, so they start at 0 until a caller assigns them.
 */
package com.ixtatia.android.data;

import com.ixtatia.android.util.DateUtil;

import java.util.Date;

public class BaseUser {
    public final int id;
    public final String name;
    public final int born;
    public final int units;
    public final int height;
    public final Integer display;
    public final String authToken;
    public int rate;
    public int goal;

    public final int male;

    public BaseUser(int id, String name, int height, boolean male, Date birthday, int units, Integer display, String authToken) {
        this.id = id;
        this.name = name;
        // Stored as 1 for true and 0 for false rather than as a boolean.
        this.male = male ? 1 : 0;
        // The birthday is kept as the day count that DateUtil.getDaysForDate returns, not as the
        // Date itself.
        this.born = DateUtil.getDaysForDate(birthday);
        this.units = units;
        this.height = height;
        this.display = display;
        this.authToken = authToken;
    }
}
