/*
 * Deletes, updates and refreshes reminders for one user id, passing each call to RemindersHelper
 * with the application context.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ixtatia.android.provider.RemindersHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RemindersListViewModel(
    application: Application,
    private val userId: Long
) : AndroidViewModel(application) {

    /**
     * Ignores modelClass and always builds this view model. If another type is requested, the
     * unchecked cast fails where the result is used.
     */
    class Factory(private val application: Application, private val userId: Long) : ViewModelProvider.AndroidViewModelFactory(application) {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return RemindersListViewModel(application, userId) as T
        }
    }

    fun deleteReminder(reminder: Reminder) {
        // Runs on the IO dispatcher within the view model's scope, so clearing the view model
        // cancels a pending delete.
        viewModelScope.launch(Dispatchers.IO) {
            RemindersHelper.deleteReminder(getApplication(), userId, reminder)
        }
    }

    fun editReminder(reminder: Reminder) {
        viewModelScope.launch(Dispatchers.IO) {
            RemindersHelper.updateReminder(getApplication(), userId, reminder)
        }
    }

    fun refreshMeasurements() {
        // Unlike delete and edit, this runs on the calling thread and refreshes only these four
        // measurement kinds.
        RemindersHelper.refreshReminders(getApplication(), userId, arrayOf("bp", "weight", "temp", "spo2"))
    }

}
