/*
 * Loads one user's medication list items. It sorts the user's medications with
 * MedicationComparator and passes them, together with the items of the active care plan, to
 * MedicationsMapper.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.daos.CareplanDao
import com.ixtatia.android.daos.MedicationsDao
import com.ixtatia.android.provider.CareplanDataSource
import com.ixtatia.android.provider.MedicationProvider
import com.ixtatia.android.ui.medication.MedicationsMapper
import kotlinx.coroutines.CoroutineScope

/**
 * Reloads whenever the medications or careplans URIs for this user change.
 */
class MedicationItemsLoader(
    coroutineScope: CoroutineScope,
    context: Context,
    private val userId: Long,
    private val mapper: MedicationsMapper
) : ContentLoader<List<MedicationItem>>(
    coroutineScope,
    context,
    listOf(
        MedicationProvider.medicationsUri(userId),
        CareplanDataSource.careplansUri(userId)
    )
) {

    /**
     * Both DAOs are created once per loader, from the loader's context.
     */
    private val medicationsDao = MedicationsDao(context)
    private val careplanDao = CareplanDao(context)

    override fun loadItems(): List<MedicationItem> {
        // Without an active care plan the mapper gets an empty item list, never null.
        val carePlanItems = careplanDao
            .getActiveCareplan(userId)?.careplanItems ?: emptyList()

        // The list is sorted before mapping, so the mapper receives medications in comparator
        // order.
        val medications = medicationsDao.getMedications(userId)
            .sortedWith(MedicationComparator())

        return mapper.buildMedicationItems(medications, carePlanItems)
    }
}
