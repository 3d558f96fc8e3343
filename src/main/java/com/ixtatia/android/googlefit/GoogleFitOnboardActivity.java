/*
 * Onboarding screen that asks the user to connect Google Fit. The connect button requests fitness
 * permissions under request code 1001. If permission is granted, onActivityResult saves settings
 * that enable the integration and sets the "google_fit_activity_tracker" preference to true;
 * otherwise it sets the preference to false. Every path, including the menu item, ends in
 * finishOnboarding, which closes the screen.
 */
package com.ixtatia.android.googlefit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.ixtatia.android.R;
import com.ixtatia.android.mvp.MvpApplication;
import com.ixtatia.android.provider.SettingsProviderHelper;
import com.ixtatia.android.provider.SyncHelper;
import com.ixtatia.android.ui.activity.BaseActivity;
import com.ixtatia.android.ui.activity.MainActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import com.google.android.gms.fitness.FitnessOptions;
import com.ixtatia.android.fit.GoogleFitUtils;
import unnamed.SettingsEntity;

public class GoogleFitOnboardActivity extends BaseActivity {

    private FitnessOptions getFitnessSignInOptions() {
        return GoogleFitUtils.fitnessOptions();
    }

    private void startGoogleFitSignIn() {
        FitnessOptions options = getFitnessSignInOptions();
        // The result comes back to onActivityResult under request code 1001.
        GoogleSignIn.requestPermissions(this, 1001, GoogleSignIn.getLastSignedInAccount(this), options);
    }

    private void startSync(long userId) {
        SyncHelper syncHelper = new SyncHelper(this);
        syncHelper.syncAll(userId);
    }

    public void finishOnboarding() {
        Long userId = MvpApplication.get(GoogleFitOnboardActivity.this).getCurrentUserId();
        // Without a current user id, neither the main screen nor a sync is started; the activity
        // just finishes.
        if (userId != null) {
            startActivity(MainActivity.getStartIntent(this));
            startSync(userId);
        }
        finish();
    }


    public void enableActivityTracking() {
        SettingsEntity userSettings = new SettingsEntity();
        MvpApplication application = MvpApplication.get(this);
        // Ties the saved settings row to whichever user is current at this moment.
        userSettings.userId = application.getCurrentUserId();
        userSettings.allowIntegrationGoogleFit = true;

        // Settings are saved for the current user with the Google Fit integration allowed; the local flag below
        // mirrors it.
        SettingsProviderHelper.saveSettings(application, userSettings, false);
        // Sets the local flag to true, matching the integration allowed in the saved settings.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("google_fit_activity_tracker", true).apply();
        finishOnboarding();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    enableActivityTracking();
                } else {
                    // Any result other than RESULT_OK, such as a cancel, turns local tracking off
                    // but still completes onboarding.
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("google_fit_activity_tracker", false).apply();
                    finishOnboarding();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connect_google_fit_dialog);
        // The in-layout skip button is hidden, so the menu item is the only way to skip.
        findViewById(R.id.google_fit_skip).setVisibility(View.INVISIBLE);
        findViewById(R.id.google_fit_connect).setOnClickListener((View v) -> startGoogleFitSignIn());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.skip, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item finishes onboarding without connecting Google Fit.
        finishOnboarding();
        return true;
    }
}
