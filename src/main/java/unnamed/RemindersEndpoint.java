/*
 * Holds the parsed HTTPS endpoint URI for a user's reminders.
 */
package unnamed;

import android.net.Uri;

public interface RemindersEndpoint {
    Uri REMINDERS_URI = Uri.parse("https://api.vitals.example/user/reminders");

}
