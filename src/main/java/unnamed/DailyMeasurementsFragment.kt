/*
 * Shows one user's blood pressure measurement dates on a calendar. onAttach injects userId,
 * onViewCreated starts the loader with id 2, onCreateLoader builds a daily measurements cursor
 * loader for that user, and onLoadFinished passes the cursor to updateCalendar. The binding exists
 * only between onCreateView and onDestroyView, so calendar updates made outside that window are
 * skipped.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.ixtatia.android.mvp.common.injection.components.feature.getBloodPressureComponent
import com.ixtatia.android.provider.MeasurementProviderHelper
import java.util.Date
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject

class DailyMeasurementsFragment : BaseViewBindingFragment(), LoaderManager.LoaderCallbacks<Cursor> {

    private var binding: FragmentDailyMeasurementsBinding? = null

    @Inject
    lateinit var userId: AtomicLong

    private fun updateCalendar(cursor: Cursor) {
        // Despite its name, dailyMeasurements holds the current date and time; the calendar
        // receives it together with the dates read from the cursor.
        val dailyMeasurements = Date()
        // The safe calls make this do nothing once onDestroyView has cleared binding.
        binding?.calendarView?.setMeasurementDates(dailyMeasurements, MeasurementProviderHelper.getMeasurementDates(cursor))
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> =
        when (id) {
            // Any other id throws, so only the id registered in onViewCreated is expected here.
            PRESSURE_MEASUREMENTS_LOADER_ID -> MeasurementProviderHelper.getDailyMeasurementsLoader(activity, userId.get(),
                MeasurementProviderHelper.DAILY_MEASUREMENTS_PROJECTION)
            else -> throw IllegalArgumentException("Unknown loader with id=$id")
        }

    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor) {
        when (loader.id) {
            PRESSURE_MEASUREMENTS_LOADER_ID -> updateCalendar(cursor)
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {}

    override fun onAttach(context: Context) {
        // Injection fills userId, which onCreateLoader reads; if the activity or component is
        // null, userId stays uninitialized and reading it throws.
        activity?.getBloodPressureComponent()?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        binding = FragmentDailyMeasurementsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Cleared so no views are kept after destruction; later loader results then leave the
        // calendar untouched.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initLoader reuses a loader that already exists for this id, for example after the view
        // is recreated.
        LoaderManager.getInstance(this)
            .initLoader(PRESSURE_MEASUREMENTS_LOADER_ID, null, this)
    }

    companion object {
        private const val PRESSURE_MEASUREMENTS_LOADER_ID = 2
    }
}
