/*
 * Builds WorkManager input Data for following sync requests and, when the worker runs them, sends
 * locally pending following changes to the server, then may fetch the server's list. processData
 * reads the action extra: 0 runs syncFollowings and, only if that returns 0, getFollowings; 1 runs
 * syncFollowings alone. Step results are ints that become ProcessResult values by ordinal, with -1
 * meaning UNKNOWN_REQUEST. Both the push and the fetch finish by broadcasting a success or error
 * notification through LocalBroadcastManager.
 */
package com.ixtatia.android.io.network.request;

import android.content.Context;
import android.content.Intent;
import androidx.work.Data;
import android.database.Cursor;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixtatia.android.mvp.MvpApplication;
import com.ixtatia.android.datamodel.Following;
import com.ixtatia.android.io.network.AsyncReceiverWorker;
import com.ixtatia.android.io.network.JSONParser;
import com.ixtatia.android.io.network.NetworkContract;
import com.ixtatia.android.io.network.NetworkRequestHelper;
import com.ixtatia.android.io.network.response.BaseError;
import com.ixtatia.android.io.network.response.BaseResponse;
import com.ixtatia.android.io.network.response.FollowingResponse;
import com.ixtatia.android.provider.DataHelper;
import com.ixtatia.android.utils.NotificationHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Mirror of FollowerRequestHandler for following rows, as AsyncReceiverWorker requests of type 9.
 */
public class FollowingRequestHandler extends RequestHandler {
    /**
     * Input Data for action 0: push pending changes, then refresh the followings from the server
     * if the push returned 0. The extra key, leading space included, must equal the one
     * processData reads.
     */
    public static Data createUpdateFollowingsIntent(Context context) {
        Data.Builder intent = new Data.Builder().putAll(AsyncReceiverWorker.createInputData(AsyncReceiverWorker.REQUEST_SYNC_FOLLOWINGS, MvpApplication.get(context).getCurrentUserId()));
        intent.putInt(" com.ixtatia.android.extra.ACTION_TYPE", 0);
        return intent.build();
    }

    /**
     * Input Data for action 1: push pending following changes only, with no fetch afterwards.
     */
    public static Data createSyncFollowingsIntent(Context context) {
        Data.Builder intent = new Data.Builder().putAll(AsyncReceiverWorker.createInputData(AsyncReceiverWorker.REQUEST_SYNC_FOLLOWINGS, MvpApplication.get(context).getCurrentUserId()));
        intent.putInt(" com.ixtatia.android.extra.ACTION_TYPE", 1);
        return intent.build();

    }

    @Override
    public ProcessResult processData(Context context, Data intent, long userId, String token) {
        int result = -1;

        // An unknown or missing action type gives UNKNOWN_REQUEST.
        int action = intent.getInt(" com.ixtatia.android.extra.ACTION_TYPE", -1);
        switch (action) {
            case 0:
                result = syncFollowings(context);
                // The refresh runs only when the push returned 0; any other code is returned as it
                // is.
                if (result == 0) {
                    result = getFollowings(context);
                }
                break;
            case 1:
                result = syncFollowings(context);
                break;
        }

        // result indexes ProcessResult.values() directly, so each step must return -1 or a valid
        // ordinal; for example, 0 becomes values()[0].
        return result < 0 ? ProcessResult.UNKNOWN_REQUEST : ProcessResult.values()[result];
    }

    /**
     * Sends each pending following change in cursor order. Returns -1 if DataHelper gives no
     * cursor, otherwise the ordinal of the latest failure's error code, or 0 if no request failed.
     */
    private int syncFollowings(Context context) {
        int result = 0;
        int currErross = 0;

        String authToken = MvpApplication.getApplication().getAuthToken();

        Cursor cursor = DataHelper.FollowingHelper.getFollowingsForSync(context, null);
        if (cursor != null) {
            final List<Following> Followings = DataHelper.FollowingHelper.parseFollowingList(cursor);
            final List<BaseError> allErros = new ArrayList<BaseError>();

            BaseResponse<Long, List<BaseError>> response = null;

            for (Following following : Followings) {
                // Flags 1 and 4 together mean a local delete with no server call. Because this
                // test comes first, syncStatus 7 lands here, while 6 goes to approve since 6 & 3
                // is 2.
                if ((following.syncStatus & 5) == 5) {
                    DataHelper.FollowingHelper.deleteFollowingAfterSync(context, MvpApplication.getApplication().getCurrentUserId(), following._id);
                } else if ((following.syncStatus & 3) > 0) {
                    response = requestApproveFollowing(authToken, following);
                    if (response.isSuccessful()) {
                        DataHelper.FollowingHelper.updateSyncStatusAndAccessStatusAfterApproveSync(context,
                                MvpApplication.getApplication().getCurrentUserId(), following._id, 0);
                    } else {
                        allErros.addAll(response.getError());
                        // Only the most recent failure's ordinal is kept in currErross; every
                        // failure's error list is appended to allErros.
                        currErross = getErrorCode(response.getError()).ordinal();
                        // Ordinal 1 aborts the pass immediately: no broadcast is sent, and the
                        // rows after this one keep their pending flags.
                        if (currErross == 1) {
                            return currErross;
                        }
                    }
                } else if ((following.syncStatus & 4) > 0) {
                    response = requestDeleteFollowing(authToken, following.friendEmail);
                    if (response.isSuccessful()) {
                        DataHelper.FollowingHelper.deleteFollowingAfterSync(context, MvpApplication.getApplication().getCurrentUserId(), following._id);
                    } else {
                        allErros.addAll(response.getError());
                        currErross = getErrorCode(response.getError()).ordinal();
                        if (currErross == 1) {
                            return currErross;
                        }
                    }
                }
            }

            // A single broadcast covers the whole pass and reports success only when currErross is
            // still 0.
            notifySyncFollowingsCompleted(context, currErross == 0, allErros);

            result = currErross;
        } else {
            result = -1;
        }

        return result;
    }

    /**
     * Downloads the followings and replaces local data through DataHelper. Returns 0 or an error
     * code ordinal, broadcasting the outcome first.
     */
    private int getFollowings(Context context) {
        int result = 0;

        String authToken = MvpApplication.getApplication().getAuthToken();

        BaseResponse<List<FollowingResponse>, List<BaseError>> response = requestGetFollowings(authToken);
        if (response.isSuccessful()) {
            List<Following> Followings = FollowingResponse.convertToFollowingList(response.getData());
            // A failed local update is recorded as an unknown error on the response, so it maps to
            // an ordinal like any server error.
            if (!DataHelper.FollowingHelper.updateFollowingsAfterGet(context, Followings)) {
                BaseError.setUnknownErrorResult(response);
                result = getErrorCode(response.getError()).ordinal();
            }
        } else {
            result = getErrorCode(response.getError()).ordinal();
        }

        notifySyncFollowingsCompleted(context, result == 0, response.getError());

        return result;
    }

    /**
     * The success flag chooses between the two SyncFollowingsNotification intents, which are
     * broadcast locally.
     */
    private static void notifySyncFollowingsCompleted(Context context, boolean success, List<BaseError> errors) {
        if (success) {
            Intent intent = NotificationHelper.SyncFollowingsNotification.createSuccessResult();
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else {
            Intent intent = NotificationHelper.SyncFollowingsNotification.createErrorsResult();
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * GETs the followings with the auth token; the body is parsed as a list only after the status
     * shows success.
     */
    private BaseResponse<List<FollowingResponse>, List<BaseError>> requestGetFollowings(String authToken) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("authToken", authToken));

        NetworkRequestHelper.HttpResponse httpResponse = NetworkRequestHelper.request(NetworkRequestHelper.Method.GET, NetworkContract.GetFollowings.URI, params);

        BaseResponse<List<FollowingResponse>, List<BaseError>> response = new BaseResponse<List<FollowingResponse>, List<BaseError>>();

        JSONParser.parseStatusAndErrors(httpResponse.getResponseBody(), response);

        if (response.isSuccessful()) {
            List<FollowingResponse> Followings = FollowingResponse.parseList(httpResponse.getResponseBody());

            // A list that fails to parse downgrades a successful status to an unknown error, so
            // success always carries data.
            if (Followings != null) {
                response.setData(Followings);
            } else {
                BaseError.setUnknownErrorResult(response);
            }
        }

        return response;
    }

    /**
     * POSTs friendEmail as recipientId, with "null" sent as text when the email is null, to the
     * URI held by NetworkContract.CreateUpdateReminder; only status and errors are parsed.
     */
    private BaseResponse<Long, List<BaseError>> requestApproveFollowing(String authToken, Following following) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("authToken", authToken));
        params.add(new BasicNameValuePair("recipientId", String.valueOf(following.friendEmail)));

        NetworkRequestHelper.HttpResponse httpResponse = NetworkRequestHelper.request(NetworkRequestHelper.Method.POST, NetworkContract.CreateUpdateReminder.URI, params);

        BaseResponse<Long, List<BaseError>> response = new BaseResponse<Long, List<BaseError>>();

        JSONParser.parseStatusAndErrors(httpResponse.getResponseBody(), response);

        return response;
    }

    /**
     * POSTs the given email as recipientId to the DeleteFollowing URI and reads back only status
     * and errors.
     */
    private BaseResponse<Long, List<BaseError>> requestDeleteFollowing(String authToken, String email) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("authToken", authToken));
        params.add(new BasicNameValuePair("recipientId", email));

        NetworkRequestHelper.HttpResponse httpResponse = NetworkRequestHelper.request(NetworkRequestHelper.Method.POST, NetworkContract.DeleteFollowing.URI, params);

        BaseResponse<Long, List<BaseError>> response = new BaseResponse<Long, List<BaseError>>();

        JSONParser.parseStatusAndErrors(httpResponse.getResponseBody(), response);

        return response;
    }
}
