/*
 * Contract for setup run with the Application, plus an event listener.
 */
package unnamed

import android.app.Application

interface AppInitializer {
    fun init(application: Application)

    interface Listener {
        fun onEvent(event: AppEvent)
    }
}
