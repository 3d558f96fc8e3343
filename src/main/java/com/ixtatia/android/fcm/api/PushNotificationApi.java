/*
 * Retrofit interface that POSTs a device-token request as JSON to the remote-notification
 * registration endpoint. The credentials go in the Authorization header, and the parsed
 * registration response is emitted.
 */
package com.ixtatia.android.fcm.api;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import unnamed.DeviceTokenRequest;

public interface PushNotificationApi {

    @Headers({"Content-Type: application/json"})
    @POST("device/register_for_remote_notification")
    Observable<PushRegistrationResponse> sendFireBaseInstanceIdToken(@Header("Authorization") String credentials, @Body DeviceTokenRequest deviceTokenRequest);
}
