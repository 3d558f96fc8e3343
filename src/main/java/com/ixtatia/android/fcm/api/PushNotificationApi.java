package com.ixtatia.android.fcm.api;

import unnamed.ApiResponse;
import unnamed.Body;
import unnamed.DeviceTokenRequest;
import unnamed.Header;
import unnamed.Headers;
import unnamed.Observable;
import unnamed.POST;

/**
 * Registers the device push token with the backend; the Authorization header carries the user's
 * auth token.
 */
public interface PushNotificationApi {

    /**
     * The request body is sent as JSON.
     */
    @Headers({"Content-Type: application/json"})
    @POST("device/register_for_remote_notification")
    Observable<ApiResponse> sendFireBaseInstanceIdToken(@Header("Authorization") String credentials, @Body DeviceTokenRequest deviceTokenRequest);
}
