/*
 * Builds one request from a method, an address and a parameter list, and runs it through
 * HttpClient with the application context. It returns the success flag and the body text once the
 * answer arrives. loadBitmap is separate and fetches an image with OkHttp.
 */
package com.ixtatia.android.io.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.ixtatia.android.mvp.MvpApplication;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.NameValuePair;

import java.io.IOException;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.Logger;
import unnamed.NameValue;

/**
 * Calls the cloud API's older endpoints, which take the user's token as an authToken parameter:
 * a GET sends the parameters in the query, a POST as a form body.
 */
public final class NetworkRequestHelper {

    /**
     * Separate from the top-level Method enum in this package; request takes only this one.
     */
    public enum Method {
        GET,
        POST
    }

    /**
     * The body is stored whatever the success flag says.
     */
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
                // String.valueOf turns a null value into the text null rather than dropping the
                // parameter.
                query.add(new NameValue(param.getName(), String.valueOf(param.getValue())));
            }
            builder.url(Uri.parse(uri)).params(query);
        } else {
            StringBuilder form = new StringBuilder();
            for (NameValuePair param : params) {
                // The ampersand goes only before the second and later pairs. Names and values are
                // form-encoded, so a name "a b" with value 1 gives a+b=1.
                form.append(form.length() > 0 ? "&" : "")
                        .append(URLEncoder.encode(param.getName(), StandardCharsets.UTF_8)).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), StandardCharsets.UTF_8));
            }
            builder.post(Uri.parse(uri)).contentType("application/x-www-form-urlencoded").body(form.toString());
        }
        HttpClient.Response response = HttpClient.execute(MvpApplication.getApplication(), builder.build());
        return new HttpResponse(response.isSuccessful(), response.getResponseBody());
    }

    /**
     * The image at a full URL, or null when it cannot be loaded.
     */
    public static Bitmap loadBitmap(String url) {
        // Each call makes a new OkHttpClient; try-with-resources closes the response on every
        // path.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // decodeStream gives null when the bytes are not an image it can decode, so a
            // non-image answer also returns null.
            return response.isSuccessful() && response.body() != null
                    ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
        } catch (IOException | IllegalArgumentException e) {
            Logger.e(e, "Failed to load image %s", url);
            return null;
        }
    }
}
