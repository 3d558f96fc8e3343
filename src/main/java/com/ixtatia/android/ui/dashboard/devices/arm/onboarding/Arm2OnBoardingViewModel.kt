/*
 * Runs the onboarding flow for an arm blood-pressure device as a single state machine held in
 * `state`. Three inputs move it forward: integer status codes from `deviceStatusReceiver`, battery
 * and charging updates from `deviceInfoReceiver`, and adapter on/off events from
 * `bluetoothStateReceiver`. The collectors in `init` react to each state by starting or cancelling
 * the one shared `CountDownTimer`, stopping the service, or requesting device info. The screen
 * moves the flow forward through `onPrimaryAction` and can resync it with the stored status
 * through `refreshState`.
 */
package com.ixtatia.android.ui.dashboard.devices.arm.onboarding

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.ui.activity.BPMeasureActivity
import com.ixtatia.android.ui.activity.SupportActivity
import com.ixtatia.android.ui.dashboard.receiver.BluetoothStateReceiver
import com.dranevik.ble.bpcollector.mobiledevice.BPService
import com.dranevik.ble.bpcollector.mobiledevice.DevicePreferences
import com.dranevik.ble.bpcollector.mobiledevice.MobileDeviceFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import unnamed.BaseViewModel
import unnamed.ChargingStatusModel
import unnamed.DeviceMeasurementStore
import unnamed.Logger

/**
 * `isPairingFlow` only matters when status code 11 arrives. When true, the flow goes straight to
 * `WEAR_DEVICE` or `FINISH`. When false, it goes to `DEVICE_PAIRED` and then through the battery
 * checks.
 */
class Arm2OnBoardingViewModel(app: Application, private val isPairingFlow: Boolean) : BaseViewModel(app) {

    /**
     * The single timer shared by the scan countdown and the device-info delay. Starting one
     * through `runScanTimer` cancels the other.
     */
    private var timer: CountDownTimer? = null

    private val adapterHolder by lazy {
        ContextCompat.getSystemService(app, BluetoothManager::class.java)?.adapter
    }

    private val userIdHolder by lazy {
        MvpApplication.getInstance(getApplication()).getCurrentUserId() ?: -1L
    }
    /**
     * This line reads `userIdHolder` during construction, so that lazy property must stay declared
     * above it. The id falls back to -1 when there is no current user.
     */
    private val dataSource = DeviceMeasurementStore(getApplication(), getUserId())

    private fun getBluetoothAdapter(): BluetoothAdapter? = this.adapterHolder

    private fun getUserId(): Long = this.userIdHolder

    /**
     * The initial state is `PLUG_IN` only when an adapter exists and is enabled. A missing adapter
     * gives `BLUETOOTH_OFF`.
     */
    val state =
        MutableStateFlow(
            if (getBluetoothAdapter()?.isEnabled == true)
                Arm2OnBoardingState.PLUG_IN
            else
                Arm2OnBoardingState.BLUETOOTH_OFF
        )

    // State to return to once Bluetooth is switched back on
    private var lastState = state.value
    private val scanProgress = MutableStateFlow(0)
    val scanProgressFlow: StateFlow<Int> = scanProgress.asStateFlow()
    private val batteryInfo = MutableStateFlow<ChargingStatusModel?>(null)
    val batteryInfoFlow: StateFlow<ChargingStatusModel?> = batteryInfo.asStateFlow()

    /**
     * Seeded from the stored status, so the `deviceStatus` collector in `init` acts on that stored
     * code right away.
     */
    private val deviceStatus: MutableStateFlow<Int> =
        MutableStateFlow(DevicePreferences.getInstance(app).getState())

    private val deviceFactory = MobileDeviceFactory(getApplication())

    val deviceStatusReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = with(intent) {
            // A broadcast without the extra is treated as code 1, which no branch of the status
            // collector handles.
            val extra = getIntExtra("DEVICE_STATUS", 1)
            deviceStatus.value = extra
        }
    }

    val deviceInfoReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("DEVICE_INFO" == intent.action) {
                // Enum comparison uses declaration order, so battery updates are accepted only in
                // `DEVICE_PAIRED` or states declared after it.
                if (state.value >= Arm2OnBoardingState.DEVICE_PAIRED) {
                    val type = intent.getStringExtra("DEVICE_INFO_TYPE")
                    if ("BATTERY_STATUS_VALUE" == type) {
                        val extra = intent.getStringExtra("DEVICE_INFO_VALUE")
                        // Keeps the last known charging status, or 0 if there is none, so a
                        // level-only update can still pass the `chargingStatus >= 0` check. A
                        // value that isn't numeric makes `toInt` throw.
                        batteryInfo.value = ChargingStatusModel(
                            chargingStatus = batteryInfo.value?.chargingStatus ?: 0,
                            batteryLevel = extra?.toInt() ?: -1
                        )
                    } else if ("DEVICE_CHARGING_STATUS" == type) {
                        val chargingStatus: ChargingStatusModel? =
                            intent.getParcelableExtra(
                                "DEVICE_INFO_VALUE"
                            )

                        // Keeps an already known battery level over the one in the parcel. A
                        // missing parcel sets `batteryInfo` to null, which the battery collector
                        // ignores.
                        batteryInfo.value = chargingStatus?.let {
                            it.copy(
                                batteryLevel = batteryInfo.value?.batteryLevel ?: it.batteryLevel
                            )
                        }
                    }
                }
            }
        }

    }

    val bluetoothStateReceiver = BluetoothStateReceiver(app)


    init {
        viewModelScope.launch {
            // `StateFlow` skips values equal to the current one, so setting the same state again
            // does not restart its timer.
            state.collect {
                Logger
                    .tag("ARM2_ONBOARD")
                    .log("Onboarding state: %s", it.name)
                when (it) {
                    Arm2OnBoardingState.SCANNING -> {
                        scanProgress.value = 0
                        // Example of the 30-second scan: the tick with about 20 s left gives
                        // second 10 and progress 33. The state then becomes `SCANNING_TOO_LONG`.
                        // That state does not cancel the timer, so when the countdown ends the
                        // state becomes `DEVICE_NOT_FOUND` if the status code is still below 7.
                        runScanTimer(30, onFinishAction = {
                            scanProgress.value = 100
                            if (deviceStatus.value < 7)
                                state.value = Arm2OnBoardingState.DEVICE_NOT_FOUND
                        }, onTickAction = { progress, sec ->
                            scanProgress.value = progress
                            if (sec >= 10 && state.value == Arm2OnBoardingState.SCANNING)
                                state.value = Arm2OnBoardingState.SCANNING_TOO_LONG
                        }
                        )
                    }
                    Arm2OnBoardingState.DEVICE_NOT_FOUND -> {
                        getApplication<Application>().stopService(
                            Intent(
                                getApplication(),
                                BPService::class.java
                            )
                        )
                        timer?.cancel()
                    }
                    Arm2OnBoardingState.DEVICE_PAIRED -> {
                        // Waits 3 seconds before asking the device for info. Reusing
                        // `runScanTimer` cancels any scan countdown still running.
                        runScanTimer(3, onFinishAction = {
                            deviceFactory.requestDeviceInfo()
                        })
                    }
                    else -> Unit
                }
            }
        }

        viewModelScope.launch {
            deviceStatus.collect {
                Logger
                    .tag("ARM2_ONBOARD")
                    .log("Ble state: %d", it)
                // Codes not listed here leave the state unchanged.
                when (it) {
                    4 ->state.value = Arm2OnBoardingState.SCANNING
                    5 -> {
                        timer?.cancel()
                        state.value = Arm2OnBoardingState.TOUCH_PAIRING
                    }
                    11 -> {
                        timer?.cancel()
                        if (isPairingFlow) {
                            // A status of 11 that arrives while still in `SCANNING` goes to
                            // `FINISH` even when there are no measurements yet.
                            if (dataSource.hasNoMeasurements() && state.value != Arm2OnBoardingState.SCANNING) {
                                state.value = Arm2OnBoardingState.WEAR_DEVICE
                            } else {
                                state.value = Arm2OnBoardingState.FINISH
                            }
                        }else {
                            // Outside the pairing flow, this leads to the 3-second device-info
                            // request and then to the battery checks.
                            state.value = Arm2OnBoardingState.DEVICE_PAIRED
                        }
                    }
                    2 -> {
                        timer?.cancel()
                        // A status of 2 during `PLUG_IN` is ignored, so the flow only fails after
                        // the user has started the flow.
                        if(state.value != Arm2OnBoardingState.PLUG_IN)
                            state.value = Arm2OnBoardingState.DEVICE_NOT_FOUND
                    }
                }
            }
        }

        viewModelScope.launch {
            batteryInfo.collect {
                if (it != null && it.chargingStatus >= 0 && state.value >= Arm2OnBoardingState.DEVICE_PAIRED) {
                    Logger
                        .tag("ARM2_ONBOARD")
                        .log("Battery state: %s", it.toString())
                    val batteryLevel = it.batteryLevel ?: -1
                    val isFullyCharged = it.isFullyCharged()
                    // The branches are checked in order. Example: a level of 30 with
                    // `isFullyCharged` true skips the first branch and lands in 10..30, giving
                    // `DEVICE_CHARGING_LOW`. A level of 10 matches 0..10 first. A level of -1
                    // falls through to the `NORMAL` variants.
                    if (state.value.isChargingState().not()
                        && batteryLevel >= 30
                        && isFullyCharged.not()
                    ) {
                        if(dataSource.hasNoMeasurements())
                            state.value = Arm2OnBoardingState.WEAR_DEVICE
                        else
                            state.value = Arm2OnBoardingState.FINISH
                    } else if (batteryLevel in 0..10) {
                        // Within each range, a true `isFullyCharged` picks the variant without
                        // `_UNPLUGGED`.
                        state.value = if (isFullyCharged)
                            Arm2OnBoardingState.DEVICE_CHARGING_EMPTY
                        else
                            Arm2OnBoardingState.DEVICE_CHARGING_EMPTY_UNPLUGGED
                    } else if (batteryLevel in 10..30) {
                        state.value = if (isFullyCharged)
                            Arm2OnBoardingState.DEVICE_CHARGING_LOW
                        else
                            Arm2OnBoardingState.DEVICE_CHARGING_LOW_UNPLUGGED
                    } else if (batteryLevel == 100) {
                        state.value = if (isFullyCharged)
                            Arm2OnBoardingState.DEVICE_CHARGING_FULL
                        else
                            Arm2OnBoardingState.DEVICE_CHARGING_FULL_UNPLUGGED
                    } else {
                        state.value = if (isFullyCharged)
                            Arm2OnBoardingState.DEVICE_CHARGING_NORMAL
                        else
                            Arm2OnBoardingState.DEVICE_CHARGING_NORMAL_UNPLUGGED
                    }
                }
            }
        }

        viewModelScope.launch {
            // The first stage saves the current state and switches to `BLUETOOTH_OFF`. The second
            // stage restores the saved state when Bluetooth turns back on.
            bluetoothStateReceiver.getState().asFlow()
                .onEach { if (it == BluetoothAdapter.STATE_OFF && state.value != Arm2OnBoardingState.BLUETOOTH_OFF) {
                    lastState = state.value
                    state.value = Arm2OnBoardingState.BLUETOOTH_OFF
                }}
                .onEach {
                    if(it == BluetoothAdapter.STATE_ON && state.value == Arm2OnBoardingState.BLUETOOTH_OFF) {
                        // The saved state is restored only if it comes before `DEVICE_PAIRED` and
                        // is not `SCANNING_TOO_LONG`. Otherwise the flow restarts at `PLUG_IN`.
                        // Restoring `SCANNING` starts a fresh 30-second countdown.
                        state.value = if(
                            lastState != Arm2OnBoardingState.BLUETOOTH_OFF
                            && lastState != Arm2OnBoardingState.SCANNING_TOO_LONG
                            && lastState.ordinal < Arm2OnBoardingState.DEVICE_PAIRED.ordinal
                        )
                            lastState
                        else
                            Arm2OnBoardingState.PLUG_IN
                    }
                }
                .collect()
        }
    }

    // Counts down the given seconds, reporting progress in percent and elapsed seconds every second
    private fun runScanTimer(
        seconds: Long,
        onFinishAction: () -> Unit,
        onTickAction: ((Int, Int) -> Unit)? = null
    ) {
        val millis = TimeUnit.SECONDS.toMillis(seconds)
        // Only one countdown runs at a time. A new call cancels the previous one before its finish
        // action can fire.
        timer?.cancel()
        timer = object : CountDownTimer(millis, 1_000) {
            override fun onFinish() {
                onFinishAction()
            }

            override fun onTick(remain: Long) {
                // `remain` is truncated to whole seconds and `seconds` is the divisor, so it must
                // be above zero. Example: `seconds` 30 and `remain` 14 900 give second 16 and
                // progress 53.
                val second = (seconds - (remain / 1_000L)).toInt()
                val progress = ((second * 100) / seconds).toInt()
                onTickAction?.invoke(progress, second)
            }
        }.apply { start() }
    }

    /**
     * Resyncs the flow with the stored status. Nothing changes in `PLUG_IN` or earlier states, in
     * `DEVICE_NOT_FOUND`, when the stored code is 7 or 11, or while scanning with stored code 4.
     * Every other case ends in `DEVICE_NOT_FOUND` or `FINISH`.
     */
    fun refreshState() {
        val status = DevicePreferences.getInstance(getApplication()).getState()
        if (state.value > Arm2OnBoardingState.PLUG_IN
            && state.value != Arm2OnBoardingState.DEVICE_NOT_FOUND
            && status != 7
            && status != 11
            && (state.value == Arm2OnBoardingState.SCANNING && status == 4).not()) {
            // `&&` binds tighter than `||`, so this reads as either scanning state combined with
            // stored code 2 and live code 7.
            if (state.value == Arm2OnBoardingState.SCANNING
                && status == 2
                && deviceStatus.value == 7
                || (state.value == Arm2OnBoardingState.SCANNING_TOO_LONG
                && status == 2
                && deviceStatus.value == 7)
            ) {
                state.value = Arm2OnBoardingState.DEVICE_NOT_FOUND
            }else {
                // Example: in `WEAR_DEVICE` with stored code 2, the flow jumps to `FINISH`.
                state.value = Arm2OnBoardingState.FINISH
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun onPrimaryAction(activity: Activity) {
        when (state.value) {
            Arm2OnBoardingState.PLUG_IN -> {
                // This only starts the scan. The state changes to `SCANNING` later, when status
                // code 4 is broadcast.
                deviceFactory.scanAndConnect(Handler(Looper.getMainLooper()), "DranevikARM 2", null)
            }
            Arm2OnBoardingState.SCANNING_TOO_LONG -> {
                state.value = Arm2OnBoardingState.DEVICE_NOT_FOUND
            }
            Arm2OnBoardingState.DEVICE_NOT_FOUND -> {
                state.value = Arm2OnBoardingState.CABELL_CHECK
            }
            Arm2OnBoardingState.CABELL_CHECK -> {
                state.value = Arm2OnBoardingState.CONTACT_SUPPORT
            }
            Arm2OnBoardingState.CONTACT_SUPPORT -> {
                activity.startActivity(SupportActivity.createIntent(activity))
                activity.finish()
            }
            // The `LOW` and `EMPTY` charging states are not listed here, so the button does
            // nothing in them.
            Arm2OnBoardingState.DEVICE_CHARGING_NORMAL,
            Arm2OnBoardingState.DEVICE_CHARGING_FULL,
            Arm2OnBoardingState.DEVICE_CHARGING_NORMAL_UNPLUGGED,
            Arm2OnBoardingState.DEVICE_CHARGING_FULL_UNPLUGGED -> {
                if(dataSource.hasNoMeasurements())
                    state.value = Arm2OnBoardingState.WEAR_DEVICE
                else
                    state.value = Arm2OnBoardingState.FINISH
            }
            Arm2OnBoardingState.WEAR_DEVICE -> {
                state.value = Arm2OnBoardingState.TAKE_FIRST_MEASUREMENT
            }
            Arm2OnBoardingState.TAKE_FIRST_MEASUREMENT -> {
                // The count is incremented before the measurement screen opens and this activity
                // finishes.
                dataSource.incrementMeasurementCount()
                activity.startActivity(BPMeasureActivity.createIntent(activity, getUserId(), false, false))
                activity.finish()
            }
            Arm2OnBoardingState.BLUETOOTH_OFF -> {
                // Only asks the adapter to turn on. The state returns from `BLUETOOTH_OFF` through
                // the Bluetooth state collector in `init`.
                ContextCompat.getSystemService(activity, BluetoothManager::class.java)?.adapter?.enable()
            }
            else -> {}
        }
    }

    /**
     * Builds the view model whatever `modelClass` is requested, passing `isPairingFlow` through.
     * The cast is unchecked.
     */
    class Factory(
        private val application: Application,
        private val isPairingFlow: Boolean
    ) : ViewModelProvider.AndroidViewModelFactory(application) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return Arm2OnBoardingViewModel(application, isPairingFlow) as T
        }
    }

    companion object
}
