/*
 * Checks that share-history targets and support tickets are stored, read back and deleted through
 * their DAOs and the content provider. Each test inserts one row and reads it back by the id the
 * insert returned. It then deletes that row and expects a null read. The two tests use different
 * tables and share no state.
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

import java.util.List;

import unnamed.HistoryShareTarget;
import unnamed.SupportTicket;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareHistoryAndSupportTicketsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sharingHistoryIsStoredReadBackAndDeletedThroughTheProvider() {
        HistoryShareTarget target = new HistoryShareTarget();
        target.targetEmail = "doctor@example.com";
        target.targetName = "Dr. Lee";
        target.userId = 7;
        target.note = "Morning readings";
        target.clinicName = "North Clinic";
        // The returned id is the key for every later read and delete in this test.
        long id = MeasurementHistoryDao.insertHistoryItem(context, target);

        // Reading by id gives back a new object filled from the stored columns, not the one
        // inserted.
        HistoryShareTarget stored = MeasurementHistoryDao.getHistoryItem(context, id);
        assertEquals("doctor@example.com", stored.targetEmail);
        assertEquals(7, stored.userId);
        assertEquals("North Clinic", stored.clinicName);
        // A column stored as null reads back as an empty string.
        assertEquals("", stored.phoneNumber);
        // The table holds only the row inserted here, so the list has one entry with that same id.
        List<HistoryShareTarget> all = MeasurementHistoryDao.getAllHistory(context);
        assertEquals(1, all.size());
        assertEquals(id, all.get(0).id);

        // The delete returns the count of removed rows, 1 for this id. The null read and the empty
        // list after it show the row is gone.
        assertEquals(1, MeasurementHistoryDao.deleteHistoryItem(context, id));
        assertNull(MeasurementHistoryDao.getHistoryItem(context, id));
        assertEquals(0, MeasurementHistoryDao.getAllHistory(context).size());
    }

    @Test
    public void supportTicketIsStoredUnderItsNewIdAndDeleted() {
        SupportTicket ticket = new SupportTicket();
        ticket.subject = "Cuff does not pair";
        ticket.messageBody = "It stops at the scan.";
        // The insert assigns the ticket's id; the object carries none beforehand.
        int id = SupportTicketDao.insertSupportTicket(context, ticket);

        SupportTicket stored = SupportTicketDao.getSupportTicket(context, id);
        // The stored ticket carries the new id, so that id works as its key in the next calls.
        assertEquals(id, stored.id);
        assertEquals("Cuff does not pair", stored.subject);
        assertEquals("It stops at the scan.", stored.messageBody);

        // One row removed; reading the same id afterwards gives null.
        assertEquals(1, SupportTicketDao.deleteSupportTicket(context, id));
        assertNull(SupportTicketDao.getSupportTicket(context, id));
    }
}
