/*
 * Redirect action that launches its stored Intent for a result using request code 2.
 */
package unnamed;

import android.content.Intent;

final class StartActivityAction extends RedirectAction
{

    final Intent intent;
    final ActivityHost activity;


    @Override
    public final void execute()
    {
        Intent intent1 = intent;
        // A null intent makes execute do nothing.
        if (intent1 != null)
        {
            activity.startActivityForResult(intent1, 2);
        }
    }

    StartActivityAction(Intent intent1, ActivityHost activityHost, int i)
    {
        super();
        intent = intent1;
        activity = activityHost;
    }
}
