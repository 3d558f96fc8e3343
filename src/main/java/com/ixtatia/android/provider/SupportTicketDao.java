/*
 * Inserts, reads and deletes support tickets through the content provider's support_tickets
 * collection, addressing a single ticket by appending its id. readSupportTicket maps a cursor row
 * to a SupportTicket, passing zero and empty-string fallbacks.
 */
package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ixtatia.android.utils.HelperUtils;
import unnamed.SupportTicket;

public abstract class SupportTicketDao {

    private static Uri supportTicketsUri() {
        return ProviderUris.authorityUri.buildUpon().appendPath("support_tickets").build();
    }

    private static Uri supportTicketUri(final long ticketId) {
        return ProviderUris.authorityUri.buildUpon().appendPath("support_tickets").appendPath(Long.toString(ticketId)).build();
    }

    /**
     * Returns the provider's count of deleted rows, 0 when no ticket had that id.
     */
    public static int deleteSupportTicket(final Context context, final long ticketId) {
        final Uri ticketUri = supportTicketUri(ticketId);
        return context.getContentResolver().delete(ticketUri, null, null);
    }

    public static SupportTicket getSupportTicket(final Context context, final int ticketId) {
        final Uri ticketUri = supportTicketUri(ticketId);
        // The int id widens to long for the URI; only the first row is mapped, and null comes back
        // when nothing matches.
        final Cursor cursor = context.getContentResolver().query(ticketUri, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return readSupportTicket(cursor);
            }
        } finally {
            if (cursor != null) cursor.close();
        }

        return null;
    }

    public static int insertSupportTicket(final Context context, final SupportTicket ticket) {
        final Uri ticketsUri = supportTicketsUri();
        final ContentValues contentValues = new ContentValues(2);

        contentValues.put("subject", ticket.subject);
        contentValues.put("message_body", ticket.messageBody);

        final Uri result = context.getContentResolver().insert(ticketsUri, contentValues);
        // A returned URI ending in /42 yields 42; a null result gives -1, and a non-numeric last
        // segment makes parseInt throw.
        if (result != null && result.getLastPathSegment() != null) {
            return Integer.parseInt(result.getLastPathSegment());
        }

        return -1;
    }


    public static SupportTicket readSupportTicket(final Cursor cursor) {
        final SupportTicket ticket = new SupportTicket();
        // 0 and empty strings are passed as fallbacks, so these fields are not left null by
        // missing columns.
        ticket.id = HelperUtils.getLong(cursor, "_id", 0L);
        ticket.subject = HelperUtils.getString(cursor, "subject", "");
        ticket.messageBody = HelperUtils.getString(cursor, "message_body", "");
        return ticket;
    }
}
