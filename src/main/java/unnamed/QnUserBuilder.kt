package unnamed

import com.qn.device.constant.UserGoal
import com.qn.device.constant.UserShape
import com.qn.device.out.QNBleApi
import com.qn.device.out.QNUser
import java.util.Date

class QnUserBuilder(private val qnBleApi: QNBleApi) {

    /**
     * Returns null when there is no profile. The user is known to the scale by the profile's user
     * id (QnMeasurementMapper reads it back as the measurement's userId), with the height in cm;
     * a missing height or gender becomes zero (male), and a missing birth date the current date.
     */
    fun buildUser(profile: Profile?, userIndex: Int, userSecret: Int, mode: Int): QNUser? {
        return profile?.run {
            qnBleApi.buildUserSimple(
                userId.toString(),
                WeightUnits.convertHeight(heightUnit ?: 0, 0, height ?: 0f).toInt(),
                GenderFormatter.format(gender ?: 0),
                birthDate ?: Date(),
                mode,
                UserShape.SHAPE_NONE,
                UserGoal.GOAL_NONE,
                0.0,
                userIndex,
                userSecret
            ) { code, msg -> logBuildResult(code, msg) }
        }
    }

    /**
     * The callback result is only logged. A failed build is not reported to the caller.
     */
    private fun logBuildResult(code: Int, msg: String?) {
        Logger.log("QBxTest buildUser SavedUser code[%s] msg[%s]", code, msg)
    }

}
