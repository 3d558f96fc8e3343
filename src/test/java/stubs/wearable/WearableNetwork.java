/*
 * Stands in for the Wearable Data Layer of Google Play services (the Play services app that carries
 * data items and messages between a phone and a watch): Robolectric shadows of the API's calls over
 * one in-memory network of the programs in this process.
 */
package stubs.wearable;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.data.EntityBuffer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataRequest;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the Wearable Data Layer of Google Play services: play-services-wearable 17.1.0 is
 * served, but the Play services app that carries its data items and messages between a phone and a
 * watch is not. The shadows below (robolectric.properties lists them) answer the API's calls from
 * one in-memory network of the programs in this process, each a node named by its package: the
 * process's own program, and one that a test hosts beside it (see PhoneHost).
 * <p>
 * A data item is kept by its node and path, and every node sees it; its change or removal reaches
 * the data listeners of every node, and the listener services (the manifest's services whose intent
 * filter matches the action and the item's uri) of the other nodes. A message reaches the listeners
 * and listener services of the node it is sent to. Everything is delivered on the main looper; a
 * listener service is created for one delivery and destroyed after it.
 */
public final class WearableNetwork {

    private static final Map<Application, WearableNetwork> NETWORKS = new WeakHashMap<>();

    /** The programs by node id; a node that a test only names has none. */
    private final Map<String, Application> nodes = new LinkedHashMap<>();
    private final Map<Uri, byte[]> items = new LinkedHashMap<>();
    private final Map<Object, String> listeners = new LinkedHashMap<>();
    private final List<String> sent = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    /** One network for each test's application. */
    private static synchronized WearableNetwork network() {
        return NETWORKS.computeIfAbsent(RuntimeEnvironment.getApplication(), app -> new WearableNetwork());
    }

    /** Puts a program on the network (the process's own joins on its first call). */
    public static void join(Application program) {
        network().nodes.put(program.getPackageName(), program);
    }

    /** Puts a node without a program on the network, for a test that plays it. */
    public static void join(String nodeId) {
        network().nodes.putIfAbsent(nodeId, null);
    }

    private static String nodeOf(Context context) {
        Context app = context.getApplicationContext();
        network().nodes.putIfAbsent(app.getPackageName(), app instanceof Application ? (Application) app : null);
        return app.getPackageName();
    }

    /** The data of the item at path put by any node, or null. */
    public static byte[] dataItem(String path) {
        for (Map.Entry<Uri, byte[]> item : network().items.entrySet()) {
            if (item.getKey().getPath().equals(path)) {
                return item.getValue();
            }
        }
        return null;
    }

    public static List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (Uri uri : network().items.keySet()) {
            paths.add(uri.getPath());
        }
        return paths;
    }

    /** The paths of the messages sent to a node, oldest first. */
    public static List<String> messages(String toNodeId) {
        List<String> paths = new ArrayList<>();
        for (String message : network().sent) {
            if (message.startsWith(toNodeId + "/")) {
                paths.add(message.substring(toNodeId.length()));
            }
        }
        return paths;
    }

    public static void putDataItem(String nodeId, String path, byte[] data) {
        network().put(nodeId, PutDataRequest.create(path).setData(data));
    }

    public static void sendMessage(String fromNodeId, String toNodeId, String path, byte[] data) {
        network().send(fromNodeId, toNodeId, path, data);
    }

    private Item put(String nodeId, PutDataRequest request) {
        Item item = new Item(new Uri.Builder().scheme(PutDataRequest.WEAR_URI_SCHEME).authority(nodeId)
                .path(request.getUri().getPath()).build(), request.getData());
        items.put(item.uri, item.data);
        deliver(nodeId, new Event(DataEvent.TYPE_CHANGED, item));
        return item;
    }

    /** A uri without a host names the items at its path on every node. */
    private int delete(String nodeId, Uri uri) {
        List<Uri> removed = new ArrayList<>();
        for (Uri key : items.keySet()) {
            if (key.getPath().equals(uri.getPath()) && (uri.getAuthority() == null || uri.getAuthority().equals(key.getAuthority()))) {
                removed.add(key);
            }
        }
        for (Uri key : removed) {
            deliver(nodeId, new Event(DataEvent.TYPE_DELETED, new Item(key, items.remove(key))));
        }
        return removed.size();
    }

    private void deliver(String fromNodeId, Event event) {
        for (Map.Entry<Object, String> listener : new ArrayList<>(listeners.entrySet())) {
            if (listener.getKey() instanceof DataApi.DataListener) {
                main.post(() -> ((DataApi.DataListener) listener.getKey()).onDataChanged(events(event)));
            }
        }
        for (String nodeId : new ArrayList<>(nodes.keySet())) {
            if (!nodeId.equals(fromNodeId)) {
                deliverToServices(nodeId, "com.google.android.gms.wearable.DATA_CHANGED", event.item.uri,
                        service -> ((DataApi.DataListener) service).onDataChanged(events(event)));
            }
        }
    }

    private int send(String fromNodeId, String toNodeId, String path, byte[] data) {
        if (!nodes.containsKey(toNodeId)) {
            return -1;
        }
        Message message = new Message(fromNodeId, path, data);
        sent.add(toNodeId + path);
        for (Map.Entry<Object, String> listener : new ArrayList<>(listeners.entrySet())) {
            if (listener.getKey() instanceof MessageApi.MessageListener && listener.getValue().equals(toNodeId)) {
                main.post(() -> ((MessageApi.MessageListener) listener.getKey()).onMessageReceived(message));
            }
        }
        Uri uri = new Uri.Builder().scheme(PutDataRequest.WEAR_URI_SCHEME).authority(fromNodeId).path(path).build();
        deliverToServices(toNodeId, "com.google.android.gms.wearable.MESSAGE_RECEIVED", uri,
                service -> ((MessageApi.MessageListener) service).onMessageReceived(message));
        return message.getRequestId();
    }

    private interface Delivery {
        void to(Service service);
    }

    private void deliverToServices(String nodeId, String action, Uri uri, Delivery delivery) {
        Application program = nodes.get(nodeId);
        if (program == null) {
            return;
        }
        Intent intent = new Intent(action, uri).setPackage(nodeId);
        for (ResolveInfo info : program.getPackageManager().queryIntentServices(intent, 0)) {
            main.post(() -> {
                Service service = createService(program, info.serviceInfo.name);
                delivery.to(service);
                service.onDestroy();
            });
        }
    }

    /** The listener service on its program, as the system starts it for a binding. */
    private static Service createService(Application program, String className) {
        try {
            Service service = (Service) Class.forName(className).getDeclaredConstructor().newInstance();
            ReflectionHelpers.callInstanceMethod(Service.class, service, "attach",
                    ClassParameter.from(Context.class, program.getBaseContext()),
                    ClassParameter.from(Class.forName("android.app.ActivityThread"), null),
                    ClassParameter.from(String.class, className),
                    ClassParameter.from(IBinder.class, null),
                    ClassParameter.from(Application.class, program),
                    ClassParameter.from(Object.class, null));
            service.onCreate();
            return service;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<Node> connectedNodes(String nodeId) {
        List<Node> connected = new ArrayList<>();
        for (String id : nodes.keySet()) {
            if (!id.equals(nodeId)) {
                connected.add(new NodeImpl(id));
            }
        }
        return connected;
    }

    private static DataEventBuffer events(Event event) {
        DataEventBuffer buffer = new DataEventBuffer(null);
        ((ShadowEntityBuffer) Shadow.extract(buffer)).entries = Collections.singletonList(event);
        return buffer;
    }

    private DataItemBuffer itemBuffer() {
        DataItemBuffer buffer = new DataItemBuffer(null);
        List<Object> entries = new ArrayList<>();
        items.forEach((uri, data) -> entries.add(new Item(uri, data)));
        ((ShadowEntityBuffer) Shadow.extract(buffer)).entries = entries;
        return buffer;
    }

    private static final class Item implements DataItem {
        final Uri uri;
        byte[] data;

        Item(Uri uri, byte[] data) {
            this.uri = uri;
            this.data = data;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public byte[] getData() {
            return data;
        }

        @Override
        public DataItem setData(byte[] data) {
            this.data = data;
            return this;
        }

        @Override
        public Map<String, DataItemAsset> getAssets() {
            return Collections.emptyMap();
        }

        @Override
        public DataItem freeze() {
            return this;
        }

        @Override
        public boolean isDataValid() {
            return true;
        }
    }

    private static final class Event implements DataEvent {
        final int type;
        final Item item;

        Event(int type, Item item) {
            this.type = type;
            this.item = item;
        }

        @Override
        public DataItem getDataItem() {
            return item;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public DataEvent freeze() {
            return this;
        }

        @Override
        public boolean isDataValid() {
            return true;
        }
    }

    private static final class Message implements MessageEvent {
        private static int lastRequestId;
        final String source;
        final String path;
        final byte[] data;
        final int requestId = ++lastRequestId;

        Message(String source, String path, byte[] data) {
            this.source = source;
            this.path = path;
            this.data = data;
        }

        @Override
        public int getRequestId() {
            return requestId;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public byte[] getData() {
            return data;
        }

        @Override
        public String getSourceNodeId() {
            return source;
        }
    }

    private static final class NodeImpl implements Node {
        final String id;

        NodeImpl(String id) {
            this.id = id;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getDisplayName() {
            return id;
        }

        @Override
        public boolean isNearby() {
            return true;
        }
    }

    /** The data buffers hold the network's items and events instead of a Play services DataHolder. */
    @Implements(EntityBuffer.class)
    public static class ShadowEntityBuffer {
        List<?> entries = Collections.emptyList();

        @Implementation
        protected int getCount() {
            return entries.size();
        }

        @Implementation
        protected Object get(int position) {
            return entries.get(position);
        }
    }

    @Implements(DataItemBuffer.class)
    public static class ShadowDataItemBuffer extends ShadowEntityBuffer {
        @Implementation
        protected void __constructor__(DataHolder dataHolder) {
        }

        @Implementation
        protected Status getStatus() {
            return Status.RESULT_SUCCESS;
        }
    }

    @Implements(DataEventBuffer.class)
    public static class ShadowDataEventBuffer extends ShadowEntityBuffer {
        @Implementation
        protected void __constructor__(DataHolder dataHolder) {
        }

        @Implementation
        protected Status getStatus() {
            return Status.RESULT_SUCCESS;
        }
    }

    /** The Google API client of a program: it connects at once (onConnected on the main looper). */
    @Implements(GoogleApiClient.Builder.class)
    public static class ShadowGoogleApiClientBuilder {
        @RealObject
        GoogleApiClient.Builder builder;
        private Context context;
        private final List<GoogleApiClient.ConnectionCallbacks> callbacks = new ArrayList<>();

        @Implementation
        protected void __constructor__(Context context) {
            this.context = context;
        }

        @Implementation
        protected GoogleApiClient.Builder addApi(Api<? extends Api.ApiOptions.NotRequiredOptions> api) {
            return builder;
        }

        @Implementation
        protected GoogleApiClient.Builder addConnectionCallbacks(GoogleApiClient.ConnectionCallbacks listener) {
            callbacks.add(listener);
            return builder;
        }

        @Implementation
        protected GoogleApiClient.Builder addOnConnectionFailedListener(GoogleApiClient.OnConnectionFailedListener listener) {
            return builder;
        }

        @Implementation
        protected GoogleApiClient build() {
            return new Client(context, callbacks);
        }
    }

    private static final class Client extends GoogleApiClient {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks;
        private boolean connected;

        Client(Context context, List<ConnectionCallbacks> callbacks) {
            this.context = context;
            this.callbacks = new ArrayList<>(callbacks);
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public void connect() {
            network().main.post(() -> {
                connected = true;
                for (ConnectionCallbacks callback : new ArrayList<>(callbacks)) {
                    callback.onConnected(null);
                }
            });
        }

        @Override
        public ConnectionResult blockingConnect() {
            connected = true;
            return new ConnectionResult(ConnectionResult.SUCCESS);
        }

        @Override
        public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
            return blockingConnect();
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public void reconnect() {
            connect();
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isConnecting() {
            return false;
        }

        @Override
        public void registerConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
        }

        @Override
        public boolean isConnectionCallbacksRegistered(ConnectionCallbacks listener) {
            return callbacks.contains(listener);
        }

        @Override
        public void unregisterConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.remove(listener);
        }

        @Override
        public ConnectionResult getConnectionResult(Api<?> api) {
            return new ConnectionResult(ConnectionResult.SUCCESS);
        }

        @Override
        public boolean hasConnectedApi(Api<?> api) {
            return connected;
        }

        @Override
        public PendingResult<Status> clearDefaultAccountAndReconnect() {
            throw new UnsupportedOperationException();
        }

        @Override
        public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
        }

        @Override
        public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) {
            return false;
        }

        @Override
        public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
        }

        @Override
        public void stopAutoManage(androidx.fragment.app.FragmentActivity activity) {
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }
    }

    /** Wearable.DataApi. */
    @Implements(className = "com.google.android.gms.wearable.internal.zzcj")
    public static class ShadowDataApi {
        @Implementation
        protected PendingResult<DataApi.DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
            Item item = network().put(nodeOf(client.getContext()), request);
            return PendingResults.immediatePendingResult(new DataApi.DataItemResult() {
                @Override
                public DataItem getDataItem() {
                    return item;
                }

                @Override
                public Status getStatus() {
                    return Status.RESULT_SUCCESS;
                }
            });
        }

        @Implementation
        protected PendingResult<DataItemBuffer> getDataItems(GoogleApiClient client) {
            nodeOf(client.getContext());
            return PendingResults.immediatePendingResult(network().itemBuffer());
        }

        @Implementation
        protected PendingResult<Status> addListener(GoogleApiClient client, DataApi.DataListener listener) {
            network().listeners.put(listener, nodeOf(client.getContext()));
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Implementation
        protected PendingResult<Status> removeListener(GoogleApiClient client, DataApi.DataListener listener) {
            network().listeners.remove(listener);
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }
    }

    /** Wearable.MessageApi. */
    @Implements(className = "com.google.android.gms.wearable.internal.zzfc")
    public static class ShadowMessageApi {
        @Implementation
        protected PendingResult<MessageApi.SendMessageResult> sendMessage(GoogleApiClient client, String nodeId,
                                                                          String path, byte[] data) {
            int requestId = network().send(nodeOf(client.getContext()), nodeId, path, data);
            return PendingResults.immediatePendingResult(new MessageApi.SendMessageResult() {
                @Override
                public int getRequestId() {
                    return requestId;
                }

                @Override
                public Status getStatus() {
                    return requestId < 0 ? new Status(4000) : Status.RESULT_SUCCESS;
                }
            });
        }

        @Implementation
        protected PendingResult<Status> addListener(GoogleApiClient client, MessageApi.MessageListener listener) {
            network().listeners.put(listener, nodeOf(client.getContext()));
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Implementation
        protected PendingResult<Status> removeListener(GoogleApiClient client, MessageApi.MessageListener listener) {
            network().listeners.remove(listener);
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }
    }

    /** Wearable.NodeApi. */
    @Implements(className = "com.google.android.gms.wearable.internal.zzfp")
    public static class ShadowNodeApi {
        @Implementation
        protected PendingResult<NodeApi.GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
            List<Node> nodes = network().connectedNodes(nodeOf(client.getContext()));
            return PendingResults.immediatePendingResult(new NodeApi.GetConnectedNodesResult() {
                @Override
                public List<Node> getNodes() {
                    return nodes;
                }

                @Override
                public Status getStatus() {
                    return Status.RESULT_SUCCESS;
                }
            });
        }
    }

    /** Wearable.getDataClient(context). */
    @Implements(className = "com.google.android.gms.wearable.internal.zzcw")
    public static class ShadowDataClient {
        @RealObject
        GoogleApi<?> client;

        @Implementation
        protected Task<DataItem> putDataItem(PutDataRequest request) {
            return Tasks.forResult(network().put(nodeOf(client.getApplicationContext()), request));
        }

        @Implementation
        protected Task<Integer> deleteDataItems(Uri uri) {
            return Tasks.forResult(network().delete(nodeOf(client.getApplicationContext()), uri));
        }
    }

    /** Wearable.getMessageClient(context). */
    @Implements(className = "com.google.android.gms.wearable.internal.zzfi")
    public static class ShadowMessageClient {
        @RealObject
        GoogleApi<?> client;

        @Implementation
        protected Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
            return Tasks.forResult(network().send(nodeOf(client.getApplicationContext()), nodeId, path, data));
        }
    }

    /** Wearable.getNodeClient(context). */
    @Implements(className = "com.google.android.gms.wearable.internal.zzfv")
    public static class ShadowNodeClient {
        @RealObject
        GoogleApi<?> client;

        @Implementation
        protected Task<List<Node>> getConnectedNodes() {
            return Tasks.forResult(network().connectedNodes(nodeOf(client.getApplicationContext())));
        }
    }
}
