// Stand-in for the scale vendor SDK's stored-reading session (called here in package unnamed), which
// no registry serves: the QN decoder starts it when the scale names its model and stops it when the
// scale ends the measurement. What the vendor does in between is in no file: this holds whether a
// session runs and the listener it was started with.
package unnamed;

public final class StoreManager {
    private static final StoreManager INSTANCE = new StoreManager();
    private Object listener;
    private boolean running;

    public static StoreManager getInstance() {
        return INSTANCE;
    }

    public void start(Object listener) {
        this.listener = listener;
        running = true;
    }

    public void stop() {
        listener = null;
        running = false;
    }
}
