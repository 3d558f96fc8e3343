/*
 * Exposes one profile's medication items as LiveData, backed by a MedicationItemsLoader built from
 * the given scope, context, profile and mapper.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import com.ixtatia.android.ui.medication.MedicationsMapper
import kotlinx.coroutines.CoroutineScope

class MedicationsListViewModel(coroutineScope: CoroutineScope, context: Context, profileId: Long, medicationsMapper: MedicationsMapper) : ContextLiveDataBase(context, profileId) {
    private val listViewModel = MedicationItemsLoader(coroutineScope, context, profileId, medicationsMapper)
    val items: LiveData<List<MedicationItem>>
        get() = listViewModel
}
