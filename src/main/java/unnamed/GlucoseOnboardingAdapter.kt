/*
 * Shows a single onboarding row for glucose device pairing that reflects the latest BLE event:
 * scan progress, pairing success, or one of three error messages. The row also has a support text
 * with a clickable link. setBleEvent stores the event and redraws the list, which stays empty
 * until the first event arrives. Taps on the link go to the LinkListener. hasDisplayableEvent
 * tells the host whether the row should still be shown.
 */
package unnamed

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R

class GlucoseOnboardingAdapter(val listener: LinkListener) : RecyclerView.Adapter<GlucoseOnboardingAdapter.BindingViewHolder>() {

    /**
     * Only the latest event is kept; null means there is nothing to show yet.
     */
    private var event: ListItemBase<GlucoseMeasurement>? = null

    /**
     * There is at most one row, and it holds whatever the current event is.
     */
    override fun getItemCount() = if (event == null) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return BindingViewHolder(
            GlucoseOnboardingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // A local copy lets the type checks below smart-cast the mutable property.
        val event = event
        if (event is ScanStarted) {
            // A scan start and a pairing failure both set the progress back to 10.
            holder.binding.progressIndicator.setProgress(10)
            holder.binding.errorText.visibility = View.GONE
        } else if (event is ScanEvent) {
            // Progress is derived from the scan result, computed for the glucose device kind.
            holder.binding.progressIndicator.setProgress(ScanResults.scanProgress(event.scanResult, DeviceKind.Glucose.INSTANCE))
        } else if (event is PairingCompleted) {
            holder.binding.errorText.visibility = View.GONE
            holder.binding.pairingContent.visibility = View.GONE
            holder.binding.progressIndicator.visibility = View.GONE
            holder.binding.successContent.visibility = View.VISIBLE
        } else if (event is PairingFailed) {
            holder.binding.progressIndicator.setProgress(10)
            holder.binding.progressIndicator.visibility = View.VISIBLE
            holder.binding.errorText.visibility = View.VISIBLE
            holder.binding.errorText.setText(R.string.txt_glucose_onboarding_unable_to_complete_pairing)
            holder.binding.successContent.visibility = View.GONE
        } else if (event is ConnectFailed) {
            holder.binding.progressIndicator.visibility = View.VISIBLE
            holder.binding.errorText.visibility = View.VISIBLE
            holder.binding.errorText.setText(R.string.txt_glucose_onboarding_unable_to_connect)
            holder.binding.successContent.visibility = View.GONE
        } else if (event is ExistingPairingError) {
            holder.binding.progressIndicator.visibility = View.VISIBLE
            holder.binding.errorText.visibility = View.VISIBLE
            holder.binding.errorText.setText(R.string.txt_glucose_onboarding_existing_pairing_error)
            holder.binding.successContent.visibility = View.GONE
        }
        val spanStr = holder.binding.root.context.getString(R.string.txt_glucose_onboarding_support_link)
        val fullTextSupport = holder.binding.root.context.getString(R.string.txt_glucose_onboarding_full_text_support)
        // The support-link phrase inside the full support text becomes a span that opens the
        // locale's support URL, and each tap is forwarded to the listener.
        val spannableStr = LinkSpanBuilder.build(fullTextSupport, arrayOf(spanStr), arrayOf(SupportLinks.getSupportUrlByLocale()), object : UrlClickableSpan.OnUrlClickListener {
            override fun onUrlClick(url: String, view: View) {
                listener.onLinkClick(url)
            }
        })
        // The link span only responds to taps when the text view has a link movement method.
        holder.binding.supportText.movementMethod = LinkMovementMethod.getInstance()
        holder.binding.supportText.setText(spannableStr, TextView.BufferType.SPANNABLE)
    }

    /**
     * Returns false once pairing has completed or a scan result is in range. It returns true
     * otherwise, including when no event has been set.
     */
    fun hasDisplayableEvent(): Boolean {
        event?.let {
            if (it is PairingCompleted) return false
            if (it is ScanEvent && ScanResults.isInRange(it.scanResult)) return false
        }
        return true
    }

    fun setBleEvent(bleEvent: ListItemBase<GlucoseMeasurement>) {
        event = bleEvent
        // The whole list is refreshed, since the single row depends entirely on the event.
        notifyDataSetChanged()
    }

    class BindingViewHolder(val binding: GlucoseOnboardingItemBinding) : RecyclerView.ViewHolder(binding.root)

    interface LinkListener {
        fun onLinkClick(link: String)
    }
}
