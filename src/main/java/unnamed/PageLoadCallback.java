/*
 * Callback receiving a loaded page's height and its source string.
 */
package unnamed;

public interface PageLoadCallback {

    void onPageLoaded(int height, String source);

}
