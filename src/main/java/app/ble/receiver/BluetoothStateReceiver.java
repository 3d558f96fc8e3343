/*
 * Turns adapter on/off broadcasts into PoweredOff or PoweredOn states for the
 * BluetoothStateListener given to setListener. Transitional states, and intents without the state
 * extra (read as -1), fall to the default branch and are ignored. All broadcasts are ignored while
 * no listener is set.
 */
package app.ble.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qn.device.constant.QNBLEState;

import unnamed.BluetoothStateListener;

public class BluetoothStateReceiver extends BroadcastReceiver {
    private BluetoothStateListener listener;

    public void setListener(BluetoothStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //获取蓝牙开关状态
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);

        switch (state) {
            case BluetoothAdapter.STATE_OFF:
                if (listener == null) return;
                listener.onStateChanged(QNBLEState.PoweredOff);
                break;
            case BluetoothAdapter.STATE_ON:
                if (listener == null) return;
                listener.onStateChanged(QNBLEState.PoweredOn);
                break;
            default:
                break;
        }
    }
}
