/*
 * Holds an error reply as a tag, passed to BaseResponse, plus a default text and extra error data
 * in one of two forms. errorData is a single string map; errorDatas is a list of such maps.
 */
package com.ixtatia.android.mvp.common.remote;

import java.util.List;
import java.util.Map;

import unnamed.Alias;

public class StandardErrorResponse extends BaseResponse {

    public static final String ERROR_KEY = "messageKey";
    public static final String ERROR_TEXT_KEY = "defaultMessageText";

    /**
     * Contains data for additional error processing
     */
    private Map<String, String> errorData;

    /**
     * Contains data for additional error processing
     */
    @Alias("data")
    private List<Map<String, String>> errorDatas;

    /**
     * Contains error text by default.
     */
    @Alias("error")
    private String errorText;

    /**
     * Leaves the error text and both data fields null until the setters fill them.
     */
    public StandardErrorResponse(String tag) {
        super(tag);
    }

    public Map<String, String> getErrorData() {
        return errorData;
    }

    public List<Map<String, String>> getErrorDatas() {
        return errorDatas;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorData(Map<String, String> errorData) {
        this.errorData = errorData;
    }

    public void setErrorDatas(List<Map<String, String>> errorDatas) {
        this.errorDatas = errorDatas;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    /**
     * Sets the list form and the text but leaves errorData null, so readers must check whichever
     * form they need.
     */
    public StandardErrorResponse(String tag, List<Map<String, String>> errorDatas, String errorText) {
        super(tag);
        this.errorDatas = errorDatas;
        this.errorText = errorText;
    }
}
