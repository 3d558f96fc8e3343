/*
 * Builds WorkManager input Data for follower sync requests and, when the worker runs them, sends
 * locally pending follower changes to the server, then may fetch the server's list. processData
 * reads the action extra: 0 runs syncFollowers and, only if that returns 0, getFollowers; 1 runs
 * syncFollowers alone. Each step returns an int that processData turns into a ProcessResult by
 * ordinal, with -1 meaning UNKNOWN_REQUEST. Both the push and the fetch end by broadcasting a
 * success or error notification through LocalBroadcastManager. Every request takes its auth token
 * from MvpApplication.
 */
package com.ixtatia.android.io.network.request;

import android.content.Context;
import android.content.Intent;
import androidx.work.Data;
import android.database.Cursor;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixtatia.android.mvp.MvpApplication;
import com.ixtatia.android.datamodel.Follower;
import com.ixtatia.android.io.network.AsyncReceiverWorker;
import com.ixtatia.android.io.network.JSONParser;
import com.ixtatia.android.io.network.NetworkContract;
import com.ixtatia.android.io.network.NetworkRequestHelper;
import com.ixtatia.android.io.network.response.BaseError;
import com.ixtatia.android.io.network.response.BaseResponse;
import com.ixtatia.android.io.network.response.FollowerResponse;
import com.ixtatia.android.provider.DataHelper;
import com.ixtatia.android.utils.NotificationHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Pushes local follower changes to the server and pulls the server's follower list,
 * as AsyncReceiverWorker requests of type 8.
 */
public class FollowerRequestHandler extends RequestHandler {
    /**
     * Input Data for action 0: push pending local changes, then refresh the follower list from the
     * server if the push returned 0. The extra key, leading space included, must match the one
     * processData reads.
     */
    public static Data createUpdateFollowersIntent(Context context) {
        Data.Builder intent = new Data.Builder().putAll(AsyncReceiverWorker.createInputData(AsyncReceiverWorker.REQUEST_SYNC_FOLLOWERS, MvpApplication.get(context).getCurrentUserId()));
        intent.putInt(" com.ixtatia.android.extra.ACTION_TYPE", 0);
        return intent.build();
    }

    /**
     * Input Data for action 1: push pending local changes only, with no fetch afterwards.
     */
    public static Data createSyncFollowersIntent(Context context) {
        Data.Builder intent = new Data.Builder().putAll(AsyncReceiverWorker.createInputData(AsyncReceiverWorker.REQUEST_SYNC_FOLLOWERS, MvpApplication.get(context).getCurrentUserId()));
        intent.putInt(" com.ixtatia.android.extra.ACTION_TYPE", 1);
        return intent.build();

    }

    @Override
    public ProcessResult processData(Context context, Data intent, long userId, String token) {
        // An unknown or missing action type gives UNKNOWN_REQUEST with no network call.
        int result = -1;

        int action = intent.getInt(" com.ixtatia.android.extra.ACTION_TYPE", -1);
        switch (action) {
            case 0:
                result = syncFollowers(context);
                // The fetch runs only after a push that returned 0, so a failed push is reported
                // without being followed by a list refresh.
                if (result == 0) {
                    result = getFollowers(context);
                }
                break;
            case 1:
                result = syncFollowers(context);
                break;
        }

        // result is used directly as an index into ProcessResult.values(), so every int the steps
        // return must be a valid ProcessResult ordinal; for example, 2 becomes values()[2].
        return result < 0 ? ProcessResult.UNKNOWN_REQUEST : ProcessResult.values()[result];
    }

    /**
     * Walks the rows DataHelper reports as needing sync and sends each pending change. Returns -1
     * when no cursor is available, otherwise the ordinal of the most recent failed request's error
     * code, or 0 when no request failed.
     */
    private int syncFollowers(Context context) {
        int result = 0;
        int currErross = 0;

        String authToken = MvpApplication.getApplication().getAuthToken();

        Cursor cursor = DataHelper.FollowerHelper.getFollowersForSync(context, null);
        if (cursor != null) {
            final List<Follower> followers = DataHelper.FollowerHelper.parseFollowerList(cursor);
            final List<BaseError> allErros = new ArrayList<BaseError>();

            BaseResponse<Long, List<BaseError>> response = null;

            for (Follower follower : followers) {
                // Flags 1 and 4 both set means the row is removed locally with no server call.
                // This test comes first, so syncStatus 5 or 7 is deleted here, while 6 (flags 2
                // and 4) falls to the invite branch because 6 & 3 is 2.
                if ((follower.syncStatus & 5) == 5) {
                    DataHelper.FollowerHelper.deleteFollowerAfterSync(context, MvpApplication.getApplication().getCurrentUserId(), follower._id);
                } else if ((follower.syncStatus & 3) > 0) {
                    response = requestInviteFollower(authToken, follower);
                    if (response.isSuccessful()) {
                        DataHelper.FollowerHelper.updateSyncStatusAfterSync(context, MvpApplication.getApplication().getCurrentUserId(), follower._id,
                                0);
                    } else {
                        allErros.addAll(response.getError());
                        // currErross keeps only the latest failure's ordinal, while the error
                        // lists from every failure collect in allErros.
                        currErross = getErrorCode(response.getError()).ordinal();
                        // An error whose ordinal is 1 ends the whole pass at once: no broadcast is
                        // sent, and later rows stay pending for the next run.
                        if (currErross == 1) {
                            return currErross;
                        }
                    }
                } else if ((follower.syncStatus & 4) > 0) {
                    response = requestDeleteFollower(authToken, follower.friendEmail);
                    if (response.isSuccessful()) {
                        DataHelper.FollowerHelper.deleteFollowerAfterSync(context, MvpApplication.getApplication().getCurrentUserId(), follower._id);
                    } else {
                        allErros.addAll(response.getError());
                        currErross = getErrorCode(response.getError()).ordinal();
                        if (currErross == 1) {
                            return currErross;
                        }
                    }
                }
            }

            // One broadcast covers the whole pass, and it reports success only when no request
            // failed.
            notifySyncFollowersCompleted(context, currErross == 0, allErros);

            result = currErross;
        } else {
            result = -1;
        }

        return result;
    }

    /**
     * Fetches the server's follower list and stores it locally. Returns 0 on success, otherwise
     * the error code ordinal, and broadcasts either outcome before returning.
     */
    private int getFollowers(Context context) {
        int result = 0;

        String authToken = MvpApplication.getApplication().getAuthToken();

        BaseResponse<List<FollowerResponse>, List<BaseError>> response = requestGetFollowers(authToken);
        if (response.isSuccessful()) {
            List<Follower> followers = FollowerResponse.convertToFollowerList(response.getData());
            // A failed local store is turned into an unknown error on the response, so it is
            // reported and mapped the same way as a network failure.
            if (!DataHelper.FollowerHelper.updateFollowersAfterGet(context, followers)) {
                BaseError.setUnknownErrorResult(response);
                result = getErrorCode(response.getError()).ordinal();
            }
        } else {
            result = getErrorCode(response.getError()).ordinal();
        }

        notifySyncFollowersCompleted(context, result == 0, response.getError());

        return result;
    }

    /**
     * The success flag decides which NotificationHelper intent is broadcast inside the app through
     * LocalBroadcastManager.
     */
    private static void notifySyncFollowersCompleted(Context context, boolean success, List<BaseError> errors) {
        if (success) {
            Intent intent = NotificationHelper.SyncFollowersNotification.createSuccessResult();
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else {
            Intent intent = NotificationHelper.SyncFollowersNotification.createErrorsResult();
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * GETs the follower list with the auth token. Status and errors are parsed first, and the body
     * is parsed as a list only when the status says success.
     */
    private BaseResponse<List<FollowerResponse>, List<BaseError>> requestGetFollowers(String authToken) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("authToken", authToken));

        NetworkRequestHelper.HttpResponse httpResponse = NetworkRequestHelper.request(NetworkRequestHelper.Method.GET, NetworkContract.GetFollowers.URI, params);

        BaseResponse<List<FollowerResponse>, List<BaseError>> response = new BaseResponse<List<FollowerResponse>, List<BaseError>>();

        JSONParser.parseStatusAndErrors(httpResponse.getResponseBody(), response);

        if (response.isSuccessful()) {
            List<FollowerResponse> followers = FollowerResponse.parseList(httpResponse.getResponseBody());

            // An unparsable list turns a successful status into an unknown error, so callers never
            // see success paired with null data.
            if (followers != null) {
                response.setData(followers);
            } else {
                BaseError.setUnknownErrorResult(response);
            }
        }

        return response;
    }

    /**
     * POSTs an invite that names the follower by friendEmail as recipientId; String.valueOf sends
     * the text "null" if the email is null. Only status and errors are parsed, and the Long data
     * slot stays unset.
     */
    private BaseResponse<Long, List<BaseError>> requestInviteFollower(String authToken, Follower follower) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("authToken", authToken));
        params.add(new BasicNameValuePair("recipientId", String.valueOf(follower.friendEmail)));

        NetworkRequestHelper.HttpResponse httpResponse = NetworkRequestHelper.request(NetworkRequestHelper.Method.POST, NetworkContract.InviteFollower.URI, params);

        BaseResponse<Long, List<BaseError>> response = new BaseResponse<Long, List<BaseError>>();

        JSONParser.parseStatusAndErrors(httpResponse.getResponseBody(), response);

        return response;
    }

    /**
     * POSTs a delete for the given email to the DeleteFollower URI. As with the invite, only
     * status and errors are read back.
     */
    private BaseResponse<Long, List<BaseError>> requestDeleteFollower(String authToken, String email) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("authToken", authToken));
        params.add(new BasicNameValuePair("recipientId", email));

        NetworkRequestHelper.HttpResponse httpResponse = NetworkRequestHelper.request(NetworkRequestHelper.Method.POST, NetworkContract.DeleteFollower.URI, params);

        BaseResponse<Long, List<BaseError>> response = new BaseResponse<Long, List<BaseError>>();

        JSONParser.parseStatusAndErrors(httpResponse.getResponseBody(), response);

        return response;
    }
}
