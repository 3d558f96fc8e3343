package unnamed

import android.os.Looper
import android.widget.Button
import android.widget.NumberPicker
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ixtatia.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DailyGoalPickerDialogTest {

    class Host : Fragment(), DailyGoalPickerDialog.GoalPickerListener {
        val goals = mutableListOf<Int>()
        override fun onGoalSet(goal: Int) {
            goals += goal
        }

        var cancels = 0
        override fun onCancelled() {
            cancels++
        }
    }

    @Test
    fun theStepGoalIsPickedInStepsAndReportedToTheHost() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val host = Host()
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        DailyGoalPickerDialog.show(host.childFragmentManager, 20_000, 1_000, 500, 7_300)
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = host.childFragmentManager.findFragmentByTag("daily_goal_picker") as DailyGoalPickerDialog
        val picker = dialog.requireView().findViewById<NumberPicker>(R.id.picker)!!
        // Steps of 500 from 1000 to 20000; 7300 is shown as 7000.
        assertEquals(listOf(2, 40, 14), listOf(picker.minValue, picker.maxValue, picker.value))
        picker.value = 20
        dialog.requireView().findViewById<Button>(R.id.set_goal_button)!!.performClick()
        assertEquals(listOf(10_000), host.goals)
    }

    @Test
    fun settingTheGoalReportsTheGoalAndNoCancel() {
        val host = Host()
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        DailyGoalPickerDialog.show(host.childFragmentManager, 20_000, 1_000, 500, 7_300)
        shadowOf(Looper.getMainLooper()).idle()
        (host.childFragmentManager.findFragmentByTag("daily_goal_picker") as DailyGoalPickerDialog).requireView().findViewById<Button>(R.id.set_goal_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(listOf(7_000), 0), listOf(host.goals, host.cancels))
    }

    @Test
    fun theShownPickerComesBackWithItsRangeAfterARotation() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction().add(Host(), "host").commitNow()
        DailyGoalPickerDialog.show(controller.get().supportFragmentManager.findFragmentByTag("host")!!.childFragmentManager, 20_000, 1_000, 500, 7_300)
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()

        val host = controller.get().supportFragmentManager.findFragmentByTag("host")!!
        val picker = (host.childFragmentManager.findFragmentByTag("daily_goal_picker") as DailyGoalPickerDialog).requireView().findViewById<NumberPicker>(R.id.picker)!!
        assertEquals(listOf(2, 40, 14), listOf(picker.minValue, picker.maxValue, picker.value))
    }
}
