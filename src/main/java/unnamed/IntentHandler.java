/*
 * Callback contract for handling a received Intent with a given Context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public interface IntentHandler {
  void handle(Context context, Intent intent);
}
