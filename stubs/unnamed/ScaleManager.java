// Stand-in for the scale vendor SDK's scale manager (called here in package unnamed), which no
// registry serves: the one instance that holds the app's scale listener for the decoders.
package unnamed;

public final class ScaleManager {
    private static final ScaleManager INSTANCE = new ScaleManager();
    private ScaleListener listener;

    public static ScaleManager getInstance() {
        return INSTANCE;
    }

    public ScaleListener getListener() {
        return listener;
    }

    public void setListener(ScaleListener listener) {
        this.listener = listener;
    }

    public ScaleListener getScaleListener() {
        return listener;
    }

}
