// Stand-in for the scale vendor SDK's listener of server scenes (called here in package unnamed),
// which no registry serves: told when a user registers on a scale or overwrites it on connecting,
// with the scale's MAC address, the scene, the user id and the scale's model id.
package unnamed;

public interface ServerSceneListener {
    void onScene(String mac, String scene, String userId, String modelId);
}
