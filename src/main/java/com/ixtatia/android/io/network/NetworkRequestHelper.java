package com.ixtatia.android.io.network;

import android.net.Uri;

import com.ixtatia.android.mvp.MvpApplication;

import org.apache.http.NameValuePair;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.NameValue;

/**
 * Calls the cloud API's older endpoints, which take the user's token as an authToken parameter:
 * a GET sends the parameters in the query, a POST as a form body.
 */
public final class NetworkRequestHelper {

    public enum Method {
        GET,
        POST
    }

    public static final class HttpResponse {
        private final boolean successful;
        private final String responseBody;

        HttpResponse(boolean successful, String responseBody) {
            this.successful = successful;
            this.responseBody = responseBody;
        }

        public boolean isSuccessful() {
            return successful;
        }

        public String getResponseBody() {
            return responseBody;
        }
    }

    private NetworkRequestHelper() {
    }

    public static HttpResponse request(Method method, String uri, List<NameValuePair> params) {
        HttpRequest.Builder builder = new HttpRequest.Builder();
        if (method == Method.GET) {
            List<NameValue> query = new ArrayList<>();
            for (NameValuePair param : params) {
                query.add(new NameValue(param.getName(), String.valueOf(param.getValue())));
            }
            builder.url(Uri.parse(uri)).params(query);
        } else {
            StringBuilder form = new StringBuilder();
            for (NameValuePair param : params) {
                form.append(form.length() > 0 ? "&" : "")
                        .append(URLEncoder.encode(param.getName(), StandardCharsets.UTF_8)).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), StandardCharsets.UTF_8));
            }
            builder.post(Uri.parse(uri)).contentType("application/x-www-form-urlencoded").body(form.toString());
        }
        HttpClient.Response response = HttpClient.execute(MvpApplication.getApplication(), builder.build());
        return new HttpResponse(response.isSuccessful(), response.getResponseBody());
    }
}
