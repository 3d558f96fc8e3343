// Stand-in for the scale vendor SDK's holder of the server scene listener (called here in package
// unnamed), which no registry serves: one per process, holding the listener the app set (nothing in
// the app sets one, so there is none).
package unnamed;

public final class ServerSceneManager {
    private static final ServerSceneManager INSTANCE = new ServerSceneManager();
    private ServerSceneListener listener;

    private ServerSceneManager() {
    }

    public static ServerSceneManager getInstance() {
        return INSTANCE;
    }

    public ServerSceneListener getListener() {
        return listener;
    }
}
