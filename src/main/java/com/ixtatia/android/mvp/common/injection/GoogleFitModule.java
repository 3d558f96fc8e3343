/*
 * Provides the Google Fit clients built from a Context and the last signed-in Google account, and
 * binds three concrete classes to the interfaces the rest of the app asks for. The binding methods
 * return their argument unchanged, so a request for GoogleFitRepository yields the very
 * GoogleFitRepositoryImpl the graph built, and likewise for the local data source and the step
 * goal source.
 */
package com.ixtatia.android.mvp.common.injection;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.RecordingClient;
import com.ixtatia.android.daos.GoogleFitDao;
import com.ixtatia.android.fit.GoogleFitUtils;
import com.ixtatia.android.googlefit.GoogleFitRepositoryImpl;

import unnamed.GoogleFitLocalDataSource;
import unnamed.GoogleFitRepository;
import unnamed.GoogleFitStepsRepository;
import unnamed.StepGoalSource;

/**
 * Builds the Google Fit clients, storage and repository of the application component.
 */
public class GoogleFitModule {

    /**
     * The client comes from GoogleFitUtils with the passed Context; its factory rejects a null
     * result with a NullPointerException.
     */
    HistoryClient provideHistoryClient(Context context) {
        return GoogleFitUtils.buildHistoryClient(context);
    }

    RecordingClient provideRecordingsClient(Context context) {
        return GoogleFitUtils.buildRecordingClient(context);
    }

    /**
     * The signed-in Google account, or null when nobody is signed in.
     */
    GoogleSignInAccount provideAccount(Context context) {
        return GoogleSignIn.getLastSignedInAccount(context);
    }

    GoogleFitLocalDataSource provideGoogleFitDao(GoogleFitDao googleFitDao) {
        return googleFitDao;
    }

    StepGoalSource provideStorage(GoogleFitStepsRepository googleFitStepsRepository) {
        return googleFitStepsRepository;
    }

    GoogleFitRepository provideGoogleFitApi(GoogleFitRepositoryImpl googleFitRepositoryImpl) {
        return googleFitRepositoryImpl;
    }
}
