/*
 * Robolectric tests of the follower rows that DataHelper.FollowerHelper keeps for the signed-in
 * user. Local invites wait in the sync list until a sync result takes them out. A list from the
 * server replaces the rows that were already synced and keeps those still waiting. Without a
 * signed-in user the helpers give nothing to sync and apply no server list.
 */
package com.ixtatia.android.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixtatia.android.datamodel.Follower;
import com.ixtatia.android.mvp.MvpApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataHelperFollowersTest {

    private MvpApplication app;

    @Before
    public void signIn() {
        app = (MvpApplication) RuntimeEnvironment.getApplication();
        // The helpers read this current user id; the server row below gets userId 9 only from
        // here, since fromServer never sets it.
        app.setCurrentUserId(9L);
    }

    private List<Follower> pending() {
        return DataHelper.FollowerHelper.parseFollowerList(DataHelper.FollowerHelper.getFollowersForSync(app, null));
    }

    @Test
    public void invitationsAndRemovalsWaitForTheSyncAndServerListsReplaceSyncedRows() {
        DataHelper.FollowerHelper.inviteFollower(app, 9, "a@example.com");
        List<Follower> toSend = pending();
        assertEquals(1, toSend.size());
        assertEquals(Integer.valueOf(1), toSend.get(0).syncStatus);

        // A status of 0 reported after the sync takes the invite out of the pending list.
        DataHelper.FollowerHelper.updateSyncStatusAfterSync(app, 9, toSend.get(0)._id, 0);
        assertEquals(0, pending().size());

        DataHelper.FollowerHelper.inviteFollower(app, 9, "b@example.com");
        Follower fromServer = new Follower();
        fromServer.friendEmail = "c@example.com";
        fromServer.accessStatus = 1;
        // The server list holds only c: the synced a is dropped, while b, still pending, is kept.
        DataHelper.FollowerHelper.updateFollowersAfterGet(app, Collections.singletonList(fromServer));

        assertNull(DataHelper.FollowerHelper.getFollowersByEmail(app, 9, "a@example.com"));
        Follower c = DataHelper.FollowerHelper.getFollowersByEmail(app, 9, "c@example.com");
        assertEquals(Long.valueOf(9), c.userId);
        Follower b = DataHelper.FollowerHelper.getFollowersByEmail(app, 9, "b@example.com");
        assertEquals(Integer.valueOf(1), b.syncStatus);

        DataHelper.FollowerHelper.deleteFollower(app, 9, b);
        // Deleting a pending follower keeps its row and sets its status to 5 rather than removing
        // it.
        assertEquals(Integer.valueOf(5), DataHelper.FollowerHelper.getFollowersByEmail(app, 9, "b@example.com").syncStatus);
    }

    @Test
    public void nothingToSyncWithoutASignedInUser() {
        app.setCurrentUserId(null);
        // Without a user id there is no list to sync, and applying a server list returns false.
        assertNull(DataHelper.FollowerHelper.getFollowersForSync(app, null));
        assertEquals(false, DataHelper.FollowerHelper.updateFollowersAfterGet(app, Collections.<Follower>emptyList()));
    }
}
