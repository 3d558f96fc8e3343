/*
 * Holds the parsed HTTPS endpoint URI for setting a user's pregnancy mode.
 */
package unnamed;

import android.net.Uri;

public interface PregnancyModeEndpoint {
   Uri SET_PREGNANCY_MODE_URI = Uri.parse("https://api.vitals.example/user/set_pregnancy_mode");

}
