/*
 * Exposes a script object named internal.remoteConfig and registers a getValue property that reads
 * values through the fetcher; calling the object itself returns undefined.
 */
package unnamed;

import java.util.List;

public final class RemoteConfigObject extends JsObjectBase {

    private final ConfigFetcher fetcher;

    public RemoteConfigObject(String appId, ConfigFetcher fetcher) {
        super("internal.remoteConfig");
        this.fetcher = fetcher;
        properties.put("getValue", new ConfigValueFunction(this, "getValue", fetcher));
    }

    @Override
    public final JsProperty call(JsCallContext callContext, List list) {
        return JsProperty.UNDEFINED;
    }
}
