/*
 * Posts a JSON body holding an email and one credential field to auth/ plus an action under the
 * base URL, then turns the reply into AuthData. All three public calls share body() and post().
 * They block on OkHttp's execute, so they must run off the main thread. A failed reply whose error
 * array can be read becomes Refused with the cloud's message key; a reply that cannot be parsed,
 * or that has the wrong JSON shape, becomes IOException.
 */
package com.ixtatia.android.io.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.ixtatia.android.ui.activity.dynamiclink.AuthData;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The account's sign-in with the cloud API: an email and password, a new account, or a Google
 * account's email and ID token give the session (access and refresh token, the cloud's user id).
 * It posts to the cloud API's auth endpoints at the app's base URL (ApiSettings).
 */
public final class AccountSignIn {

    /** The sign-in was refused; messageKey says why (auth.invalid.credentials, auth.email.exists). */
    public static final class Refused extends Exception {
        public final String messageKey;

        Refused(String messageKey, String message) {
            super(message);
            this.messageKey = messageKey;
        }
    }

    /**
     * One client serves all calls, so connections are pooled and reused across sign-ins.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private AccountSignIn() {
    }

    public static AuthData signIn(Context context, String email, String password) throws IOException, Refused {
        return post(context, "login", body(email, "password", password));
    }

    public static AuthData signUp(Context context, String email, String password) throws IOException, Refused {
        return post(context, "register", body(email, "password", password));
    }

    /** idToken: the ID token of Google's sign-in result, which the cloud checks. */
    public static AuthData signInWithGoogle(Context context, String email, String idToken) throws IOException, Refused {
        return post(context, "google", body(email, "idToken", idToken));
    }

    /**
     * credential names the second JSON field: password for login and registration, idToken for
     * Google.
     */
    private static JsonObject body(String email, String credential, String value) {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty(credential, value);
        return body;
    }

    private static AuthData post(Context context, String action, JsonObject body) throws IOException, Refused {
        Request request = new Request.Builder()
                .url(ApiSettings.INSTANCE.baseUrl(context) + "auth/" + action)
                .post(RequestBody.create(body.toString(), MediaType.get("application/json")))
                .build();
        // try-with-resources closes the response and its body on every path, including the throws.
        try (Response response = client.newCall(request).execute()) {
            JsonElement answer;
            try {
                answer = JsonParser.parseString(response.body().string());
                if (!response.isSuccessful()) {
                    // An error reply is read as an array whose first element holds messageKey and
                    // defaultMessageText.
                    JsonObject error = answer.getAsJsonArray().get(0).getAsJsonObject();
                    throw new Refused(error.get("messageKey").getAsString(), error.get("defaultMessageText").getAsString());
                }
            } catch (JsonParseException | IllegalStateException e) {
                // This covers both an unparsable body and JSON of the wrong shape, and keeps the
                // status code for diagnosis. Refused is neither of these types, so it passes
                // through this catch.
                throw new IOException("Unexpected sign-in response (HTTP " + response.code() + ")", e);
            }
            // Reached only for successful replies; the session sits under the data member and is
            // mapped onto AuthData by Gson.
            return new Gson().fromJson(answer.getAsJsonObject().get("data"), AuthData.class);
        }
    }
}
