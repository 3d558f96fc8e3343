/*
 * Checks how ProfileProvider keeps one user's profile across saves. The first save, with five
 * arguments, leaves sync status 0. A later three-argument save of the stored profile updates the
 * same row and moves the status to 1. The steps run in order, each building on the row the
 * previous one stored, all for user id 2.
 */
package com.ixtatia.android.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.ProfileUnits;
import unnamed.Profile;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileProviderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void profileIsSavedOnceAndChangesWaitForTheSync() {
        assertNull(ProfileProvider.getProfile(context, 2));
        // With no profile stored, the units read back as a zero pair instead of null, unlike
        // getProfile above.
        assertEquals(new ProfileUnits(0, 0), ProfileProvider.getProfileUnits(context, 2));

        // getProfileForUser returns an object even when getProfile returned null, so it can be
        // filled and saved.
        Profile profile = ProfileProvider.getProfileForUser(context, 2);
        profile.name = "Ann";
        profile.weightUnit = 1;
        ProfileProvider.saveProfile(context, profile, true, true, "cloud");
        assertEquals(0, ProfileProvider.getProfileStatus(context, 2));

        Profile stored = ProfileProvider.getProfile(context, 2);
        stored.locale = "de";
        ProfileProvider.saveProfile(context, stored, true);
        Profile changed = ProfileProvider.getProfile(context, 2);
        assertEquals("Ann", changed.name);
        assertEquals("de", changed.locale);
        assertEquals(stored._id, changed._id);
        // The three-argument save leaves the status at 1, while the first save had left 0.
        assertEquals(1, ProfileProvider.getProfileStatus(context, 2));
        // weightUnit 1, set before the first save, is still the second value after the locale
        // change.
        assertEquals(new ProfileUnits(0, 1), ProfileProvider.getProfileUnits(context, 2));

        ProfileProvider.saveProfileWeight(context, 2, 80.5f, 1, true, 1);
        // The weight written by saveProfileWeight lands on the same profile row that getProfile
        // reads.
        assertEquals(80.5f, ProfileProvider.getProfile(context, 2).weight, 0f);
    }
}
