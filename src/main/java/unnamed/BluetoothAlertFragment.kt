/*
 * Shows the fragment_bluetooth_alert layout and wires its one button to the system's
 * enable-Bluetooth request.
 */
package unnamed

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.ixtatia.android.R

/**
 * Asks to turn Bluetooth on, which the base's reset needs; its host moves on once it is on.
 */
class BluetoothAlertFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_bluetooth_alert, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireViewById throws, instead of returning null, if the layout lacks the button.
        view.requireViewById<Button>(R.id.enable_bluetooth_button).setOnClickListener {
            // Started with startActivity, not for a result, so this fragment never learns the
            // user's answer.
            startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = BluetoothAlertFragment()
    }
}
