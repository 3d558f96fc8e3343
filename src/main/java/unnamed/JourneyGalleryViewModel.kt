/*
 * Builds one newest-first list of gallery items for a user from stored annotations and, only when
 * a pregnancy record exists, cached photo files. Both sources are filtered by one cutoff taken
 * from the pregnancy or current goal start date and passed through DateUtils.startOfDay. Every
 * read runs on the IO dispatcher, and the list reaches observers through a LiveData.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import com.ixtatia.android.daos.PregnancyDao
import com.ixtatia.android.daos.UserAnnotationsDao
import com.ixtatia.android.provider.CurrentGoalDao
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class JourneyGalleryViewModel(
        application: Application,
        private val pregnancyDao: PregnancyDao,
        private val pregnancyGalleryCache: FileDirectory,
        private val userAnnotationsDao: UserAnnotationsDao,
        private val userId: Long
) : AndroidViewModel(application) {

    private val journeyMapper = JourneyMapper()

    private suspend fun getCurrentGoal(): CurrentGoal? = withContext(Dispatchers.IO) {
        CurrentGoalDao.getCurrentGoal(getApplication(), userId)
    }

    private suspend fun getCurrentPregnancy(): PregnancyRecord? = withContext(Dispatchers.IO) {
        pregnancyDao.getPregnancyData(userId)
    }

    private suspend fun getJourneyGallery(): List<JourneyGalleryItem> {
        val pregnancy = getCurrentPregnancy()
        val goal = getCurrentGoal()
        val startTime = DateUtils.startOfDay(Date(resolveStartTime(pregnancy, goal))).time

        val result = mutableListOf<JourneyGalleryItem>()

        result += getUserAnnotations(startTime)

        // Annotations are always queried; photos are only added when a pregnancy record was found.
        if (pregnancy != null) {
            result += getPregnancyPhotos(startTime)
        }

        // Lists of zero or one item are returned as they are, since their order cannot change.
        if (result.size > 1) {
            result.sortWith(JourneyComparator())
        }
        return result
    }


    // Newest items first
    private class JourneyComparator : Comparator<JourneyGalleryItem> {
        override fun compare(o1: JourneyGalleryItem, o2: JourneyGalleryItem): Int {
            // Swapping the operands puts later creation dates first.
            return o2.creationDate.compareTo(o1.creationDate)
        }
    }

    private suspend fun getPregnancyPhotos(startTime: Long): List<JourneyGalleryItem> {
        return withContext(Dispatchers.IO) {
            // Only regular files modified at or after the cutoff are kept, then mapped to gallery
            // items in one batch.
            pregnancyGalleryCache.listFilesByDate()
                    .filter { it.isFile }
                    .filter { it.lastModified() >= startTime }
                    .toList()
                    .let(journeyMapper::mapPhotos)
        }
    }

    /**
     * The pregnancy start date wins over the goal. With no pregnancy and either no goal or a goal
     * without a start date, Long.MAX_VALUE is returned.
     */
    private fun resolveStartTime(pregnancy: PregnancyRecord?, goal: CurrentGoal?): Long {
        return if (pregnancy != null) {
            pregnancy.startDate.getTime()
        } else {
            if (goal != null) {
                goal.startDate ?: Long.MAX_VALUE
            } else Long.MAX_VALUE
        }
    }

    private suspend fun getUserAnnotations(startTime: Long): List<JourneyGalleryItem> {
        return withContext(Dispatchers.IO) {
            userAnnotationsDao.getUserAnnotationsForGallery(userId, startTime)
                    .let(journeyMapper::mapAnnotations)
        }
    }


    /**
     * Each call makes a new LiveData that runs the query when active and emits the result, and
     * distinctUntilChanged drops an emission equal to the previous one.
     */
    fun getJourneyGalleryLiveData() = liveData {
        emit(getJourneyGallery())
    }.distinctUntilChanged()

    class Factory(private val application: Application, private val userId: Long) : ViewModelProvider.AndroidViewModelFactory(application) {
        // Creates the photo cache directory and both DAOs from the application, then returns this
        // view model whatever class is requested.
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val pregnancyGalleryCache = FileDirectory(StorageUtils.cacheDirectory())
            val annotationsDao = UserAnnotationsDao(application)

            val pregnancyDao = PregnancyDao(application)
            return JourneyGalleryViewModel(application, pregnancyDao, pregnancyGalleryCache, annotationsDao, userId) as T
        }
    }
}
