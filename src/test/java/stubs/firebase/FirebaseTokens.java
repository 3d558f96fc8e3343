/*
 * Stand-in for Firebase Cloud Messaging's token service: firebase-messaging is served, but the
 * Firebase project and the servers that hand an install its token are not. A shadow of
 * FirebaseMessaging (a test names it in its @Config) that answers getToken with this install's
 * token, made once for the process as Firebase makes one for an install.
 */
package stubs.firebase;

import com.google.android.datatransport.TransportFactory;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.UUID;
import java.util.concurrent.Executor;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(FirebaseMessaging.class)
public class FirebaseTokens {

    /** This install's push token. */
    public static final String TOKEN = "install-" + UUID.randomUUID();

    private static FirebaseMessaging instance;

    @Implementation
    protected void __constructor__(FirebaseApp app, FirebaseInstanceIdInternal iid, FirebaseInstallationsApi installations,
            TransportFactory transport, Subscriber subscriber, @ClassName("com.google.firebase.messaging.Metadata") Object metadata,
            @ClassName("com.google.firebase.messaging.GmsRpc") Object rpc, Executor taskExecutor, Executor initExecutor) {
    }

    @Implementation
    protected static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = ReflectionHelpers.callConstructor(FirebaseMessaging.class,
                    ClassParameter.from(FirebaseApp.class, null), ClassParameter.from(FirebaseInstanceIdInternal.class, null),
                    ClassParameter.from(FirebaseInstallationsApi.class, null), ClassParameter.from(TransportFactory.class, null),
                    ClassParameter.from(Subscriber.class, null), hidden("com.google.firebase.messaging.Metadata"),
                    hidden("com.google.firebase.messaging.GmsRpc"), ClassParameter.from(Executor.class, null),
                    ClassParameter.from(Executor.class, null));
        }
        return instance;
    }

    @Implementation
    protected Task<String> getToken() {
        return Tasks.forResult(TOKEN);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static ClassParameter<?> hidden(String className) {
        try {
            return new ClassParameter(Class.forName(className, false, FirebaseMessaging.class.getClassLoader()), null);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
