/*
 * Shows the progress of pairing a glucose meter as a single list row, which exists only once a BLE
 * event has been received. The screen pushes each event through updateBleEvent, which stores it
 * and rebinds the row. onBindViewHolder maps the event type to the progress, error and success
 * views. It also rebuilds the support text on every bind, and link taps in that text go to the
 * listener. shouldStartScan reads the same stored event so the caller can decide whether scanning
 * should go on.
 */
package com.ixtatia.android.ui.glucometer

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R
import com.ixtatia.android.ble.BleEvent
import com.ixtatia.android.ble.Bonded
import com.ixtatia.android.ble.BondingError
import com.ixtatia.android.ble.ConnectionError
import com.ixtatia.android.ble.PairingError
import com.ixtatia.android.ble.ScanEvent
import com.ixtatia.android.ble.Scanning
import com.ixtatia.android.ble.getProximityPercentage
import com.ixtatia.android.ble.isAtTouchProximity
import com.ixtatia.android.databinding.LayoutItemGlucoseMeterScanBinding
import unnamed.GlucoseMeasurement
import com.ixtatia.android.utils.Utils
import com.ixtatia.android.utils.ui.LinkSpan
import com.ixtatia.android.utils.ui.spanWithLinks

class GlucoseMeterScanningAndBindingAdapter(
        val listener: OnSupportClickedListener
) : RecyclerView.Adapter<GlucoseMeterScanningAndBindingAdapter.GlucoseMeterScanViewHolder>(){

    interface OnSupportClickedListener {
        fun onSupportClicked(url: String)
    }

    class GlucoseMeterScanViewHolder (val binding: LayoutItemGlucoseMeterScanBinding): RecyclerView.ViewHolder(binding.root)

    /**
     * Latest event; null means nothing has happened yet, which hides the row and makes
     * shouldStartScan return true.
     */
    private var bleEvent: BleEvent<GlucoseMeasurement>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GlucoseMeterScanViewHolder {

        val binding: LayoutItemGlucoseMeterScanBinding = LayoutItemGlucoseMeterScanBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
        )
        return GlucoseMeterScanViewHolder(binding)
    }

    fun updateBleEvent(bleEvent: BleEvent<GlucoseMeasurement>) {
        this.bleEvent = bleEvent
        // Rebinds the whole list; the first event moves the item count from 0 to 1, so the row
        // appears.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (bleEvent == null) 0 else 1
    }

    // No new scan once bonded or while the meter is already at touch proximity
    fun shouldStartScan(): Boolean {
        // Copied to a local val so the is checks below can smart-cast it, because a mutable
        // property cannot be smart-cast.
        val bleEvent = bleEvent
        return if (bleEvent != null) {
            if (bleEvent is Bonded)
                false
            else if (bleEvent is ScanEvent)
                // A ScanEvent keeps scanning until its result reports touch proximity; errors and
                // Scanning fall through to the true branch.
                !bleEvent.result.isAtTouchProximity()
            else
                true
        } else true
    }


    override fun onBindViewHolder(holder: GlucoseMeterScanViewHolder, position: Int) {
        // A null event matches no branch and lands in else, which leaves the status views
        // untouched while the support text below is still set.
        bleEvent.apply {
            when (this) {
                is Scanning -> {
                    // Scanning and ScanEvent set only progress, not visibility, so views hidden or
                    // shown by an earlier bind of this holder stay that way.
                    holder.binding.progressBarOximeterPairing.progress = 10
                    holder.binding.textViewOnboardingError.visibility = View.GONE
                }
                is ScanEvent -> {
                    result.let {
                        // Progress follows the proximity percentage reported by the scan result.
                        holder.binding.progressBarOximeterPairing.progress = it.getProximityPercentage()
                    }
                }
                is Bonded -> {
                    holder.binding.textViewOnboardingError.visibility = View.GONE
                    holder.binding.textViewOnboardingMessage.visibility = View.GONE
                    holder.binding.progressBarOximeterPairing.visibility = View.GONE
                    holder.binding.textViewOnboardingSuccess.visibility = View.VISIBLE
                }
                is BondingError -> {
                    // A bonding failure resets progress to the same 10 used at scan start and
                    // shows the bar again, which Bonded may have hidden.
                    holder.binding.progressBarOximeterPairing.progress = 10
                    holder.binding.progressBarOximeterPairing.visibility = View.VISIBLE
                    holder.binding.textViewOnboardingError.visibility = View.VISIBLE
                    holder.binding.textViewOnboardingError.setText(R.string.txt_glucose_onboarding_unable_to_complete_pairing)
                    holder.binding.textViewOnboardingSuccess.visibility = View.GONE
                }
                is ConnectionError -> {
                    // Connection and pairing errors restore visibility but leave progress at its
                    // last value.
                    holder.binding.progressBarOximeterPairing.visibility = View.VISIBLE
                    holder.binding.textViewOnboardingError.visibility = View.VISIBLE
                    holder.binding.textViewOnboardingError.setText(R.string.txt_glucose_onboarding_unable_to_connect)
                    holder.binding.textViewOnboardingSuccess.visibility = View.GONE
                }
                is PairingError -> {
                    holder.binding.progressBarOximeterPairing.visibility = View.VISIBLE
                    holder.binding.textViewOnboardingError.visibility = View.VISIBLE
                    holder.binding.textViewOnboardingError.setText(R.string.txt_glucose_onboarding_existing_pairing_error)
                    holder.binding.textViewOnboardingSuccess.visibility = View.GONE
                }
                else -> {}
            }
        }
        with(holder.binding.root) {
            val anchor = context.getString(R.string.txt_glucose_onboarding_support_link)
            val message = context.getString(R.string.txt_glucose_onboarding_full_text_support)
            // The anchor string becomes a link to the locale's support URL, and a tap forwards
            // that URL to the adapter's listener.
            val spannableMessage: Spannable = message.spanWithLinks(
                    arrayOf(anchor),
                    arrayOf(Utils.getSupportUrlByLocale()),
                    object : LinkSpan.OnLinkClickedListener {
                        override fun onLinkClicked(url: String, widget: View) {
                            listener.onSupportClicked(url)
                        }
                    }
            )
            holder.binding.textViewOnboardingSupport.apply {
                // Without LinkMovementMethod the TextView would not pass taps to the link spans.
                movementMethod = LinkMovementMethod.getInstance()
                setText(spannableMessage, TextView.BufferType.SPANNABLE)
            }
        }
    }
}
