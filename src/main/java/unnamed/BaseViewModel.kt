/*
 * getContext returns the Application as a Context, so holding it does not keep any activity alive.
 */
package unnamed

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel

/**
 * The base of the app's view models that need the application: getContext() is the application
 * context.
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    fun getContext(): Context = getApplication()
}
