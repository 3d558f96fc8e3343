package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import com.ixtatia.android.daos.MedicationsDao
import com.ixtatia.android.provider.MedicationProvider

class MedicationsLoader(coroutineScope: CoroutineScope,
                        context: Context,
                        private val userId: Long) :
        AnnotationLoader<List<MedicationItem>>(coroutineScope, context,
                MedicationProvider.buildUri(userId)) {

    private val medicationsDao = MedicationsDao(context)

    override fun loadInBackground(): List<MedicationItem> {
        // The comparator gives highest sortOrder first.
        return medicationsDao.getMedications2(userId).sortedWith(MedicationComparator())
    }
}
