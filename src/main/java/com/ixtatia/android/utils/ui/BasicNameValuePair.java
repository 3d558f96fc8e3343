/*
 * Holds one name and value pair; both are set once in the constructor and may be null.
 */
package com.ixtatia.android.utils.ui;

/** One query parameter of a download: its name and value. */
public class BasicNameValuePair {
    private final String name;
    private final String value;

    public BasicNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
