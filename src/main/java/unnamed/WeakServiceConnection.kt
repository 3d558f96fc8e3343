/*
 * A service connection that holds its callback weakly. Connecting passes the client to
 * attachHandle, and disconnecting cancels the callback. Both do nothing once the callback has been
 * collected.
 */
package unnamed

import android.content.ComponentName
import java.lang.ref.WeakReference

class WeakServiceConnection(callback: Cancellable) : ClientServiceConnection() {
    private val callbackRef = WeakReference<Cancellable>(callback)
    override fun onClientConnected(name: ComponentName, client: ClientBinder) {
        callbackRef.get()?.attachHandle(client)

    }

    override fun onServiceDisconnected(name: ComponentName?) {
        callbackRef.get()?.cancel()
    }
}
