package unnamed

import com.qn.device.constant.UserGoal
import com.qn.device.constant.UserShape
import com.qn.device.out.QNBleApi
import com.qn.device.out.QNUser
import java.util.Date

class QnUserBuilder(private val qnBleApi: QNBleApi) {

    /**
     * Returns null when there is no profile. Missing weight, unit and age become zero, and a
     * missing birth date becomes the current date.
     */
    fun buildUser(profile: Profile?, impedance: Int, shapeType: Int, scalePlatform: Int): QNUser? {
        return profile?.run {
            qnBleApi.buildUser(
                name.toString(),
                WeightUnitConverter.convert(weightUnit ?: 0, 0, weight ?: 0f).toInt(),
                DoseFormatter.format(age ?: 0),
                birthDate ?: Date(),
                scalePlatform,
                UserShape.SHAPE_NONE,
                UserGoal.GOAL_NONE,
                0.0,
                impedance,
                shapeType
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
