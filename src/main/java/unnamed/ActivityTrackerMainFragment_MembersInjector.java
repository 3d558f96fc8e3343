/*
 * Writes the fragment's repository field from outside the class, with no null check on either
 * argument.
 */
package unnamed;

public final class ActivityTrackerMainFragment_MembersInjector {

    /**
     * Sets the Google Fit repository field directly; the field must stay non-private for this to
     * compile.
     */
    public static void injectGoogleFitApi(ActivityTrackerMainFragment instance, GoogleFitRepository googleFitApi) {
        instance.googleFitApi = googleFitApi;
    }
}
