/*
 * Loads one user's medications through MedicationsDao, sorted by MedicationComparator, and hands
 * AnnotationLoader the user's medications URI from MedicationProvider.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import com.ixtatia.android.daos.MedicationsDao
import com.ixtatia.android.provider.MedicationProvider

class MedicationsLoader(coroutineScope: CoroutineScope,
                        context: Context,
                        private val userId: Long) :
        AnnotationLoader<List<MedicationRecord>>(coroutineScope, context,
                MedicationProvider.medicationsUri(userId)) {

    /**
     * One DAO is built per loader from the constructor's context and reused on every load.
     */
    private val medicationsDao = MedicationsDao(context)

    override fun loadInBackground(): List<MedicationRecord> {
        // The comparator gives the newest medication (highest local id) first.
        return medicationsDao.getMedications(userId).sortedWith(MedicationComparator())
    }
}
