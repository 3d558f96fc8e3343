package unnamed

import android.app.Application
import com.ixtatia.android.daos.CareplanDao
import com.ixtatia.android.provider.CareplanDataSource

class CareplanManager(
    private val application: Application,
    private val userId: Long
) {
    /**
     * Every call below is scoped to the userId given at construction.
     */
    private val dao: CareplanDao = CareplanDao(application)

    fun saveCareplan(careplan: Careplan) {
        dao.updateCareplan(userId, careplan)
    }

    fun loadCareplan(): Careplan? {
        return dao.getActiveCareplan(userId)
    }

    /**
     * The careplan marked for deletion on the server, which may differ from the active one.
     */
    fun loadCareplanPendingDeletion(): Careplan? {
        return dao.getCareplanPendingDeletion(userId)
    }

    fun loadPendingCareplan(): Careplan? {
        return dao.getPendingCareplan(userId)
    }

    fun loadAll(): List<Careplan> {
        return dao.getCareplans(userId)
    }

    /**
     * Writes a fetched careplan over the stored one of the given local id, matching by remote ids.
     */
    fun updateCareplan(careplan: Careplan, id: Long) {
        dao.updateCareplanForUser(userId, careplan, id)
    }

    fun replaceCareplanItems(careplan: Careplan, id: Long) {
        dao.saveCareplanItemForUser(userId, careplan, id)
    }

    fun upsertCareplan(careplan: Careplan) {
        // An existing care plan found for this user goes through the update path with its stored
        // id; otherwise it is inserted.
        when(val c = dao.getCareplanByCreateDate(userId, careplan)) {
            null -> insertCareplan(careplan)
            else -> updateCareplan(careplan, c._id)
        }
    }

    fun insertCareplan(careplan: Careplan) {
        dao.saveCareplan(userId, careplan)
    }

    fun getLastSyncId(): Long? = CareplanDataSource.getLastSyncTime(application, userId)

    fun setLastSyncId(id: Long) = CareplanDataSource.saveLastSyncTime(application, userId, id)

    /**
     * Schedules the reminder alarms anew; it takes no user id, so it is not limited to this user.
     */
    fun scheduleAlarms() = CareplanDataSource.scheduleAlarms(application)

    fun requestSync() = CareplanDataSource.requestCareplanSync(application, userId)

    fun endOtherCareplans(id: Long) {
        dao.endOtherCareplans(userId, id)
    }

    fun endCareplan(id: Long) {
        dao.endCareplan(userId, id)
    }

    fun markPending(id: Long) {
        dao.setCareplanStatus(userId, id)
    }
}
