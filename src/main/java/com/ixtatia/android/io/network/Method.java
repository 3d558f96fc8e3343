/*
 * Holds one constant, GET, whose method name matches its own name; NetworkRequestHelper declares a
 * separate Method enum with GET and POST.
 */
package com.ixtatia.android.io.network;

/** The HTTP method of a request, by the name HttpURLConnection takes. */
public enum Method {
    GET("GET");

    private final String methodName;

    Method(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }
}
