/*
 * Connects one user's saturation query to AnnotationLoader. The superclass receives the coroutine
 * scope, the context and that user's measurements URI. Each load is answered by
 * saturationDao.getMeasurement(userId, filtered).
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import com.ixtatia.android.daos.SaturationDao
import com.ixtatia.android.provider.SaturationContentHelper

/**
 * Loads one saturation measurement for userId, watching that user's measurements URI for changes.
 */
class PendingSaturationLoader(coroutineScope: CoroutineScope, context: Context, private val userId: Long,
                        private val filtered: Boolean) : AnnotationLoader<SaturationMeasurement>(coroutineScope, context, SaturationContentHelper.measurementsUri(userId)) {

    /**
     * Built once from the constructor's context and reused for every load.
     */
    private val saturationDao = SaturationDao(context)


    /**
     * The filtered flag is passed straight to the DAO query; the result may be null.
     */
    override fun loadInBackground(): SaturationMeasurement? {
        return saturationDao.getMeasurement(userId, filtered)
    }

}
