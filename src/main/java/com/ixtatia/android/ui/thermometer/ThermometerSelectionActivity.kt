/*
 * Lets the user pick one of two thermometer models during onboarding, then starts the onboarding
 * screen for that model. onCreate fills two row layouts with their own title, description and
 * image, makes the activity the click listener for both rows, and leaves the start button
 * disabled. onClick moves the checkmark to the tapped row, stores mode 1 or 2 in selectedMode and
 * enables the button. The button passes selectedMode to OnboardThermometerActivity and closes this
 * screen. Toolbar navigation asks for confirmation before leaving.
 */
package com.ixtatia.android.ui.thermometer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import com.ixtatia.android.R
import com.ixtatia.android.utils.Utils
import unnamed.LinkSpanUtils

class ThermometerSelectionActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var dranevikButton: Button
    /**
     * Stays 0 until a row is tapped; the start button stays disabled until then, so 0 is not
     * passed on from a normal tap sequence.
     */
    private var selectedMode: Int = 0
    private lateinit var dranevikTempOneSelected: ImageView
    private lateinit var dranevikTempTwoSelected: ImageView

    companion object Launcher {
        fun createIntent(context: Context) = Intent(context, ThermometerSelectionActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_thermometer_selection)

        // Tapping navigation does not leave at once: it shows a dialog whose positive button calls
        // onBackPressed and whose negative button only closes the dialog.
        requireViewById<Toolbar>(R.id.toolbar)
                .setNavigationOnClickListener {
                    val dialog = AlertDialog.Builder(this@ThermometerSelectionActivity, R.style.onboarding_alert)
                            .setTitle(getString(R.string.stop_onboarding))
                            .setMessage(getString(R.string.stop_onboarding_message))
                            .setPositiveButton(getString(R.string.exit)) { dialog, which -> onBackPressed() }
                            .setNegativeButton(getString(R.string.cancel)) { dialog, which -> dialog.dismiss() }
                            .create()
                    dialog.show()
                }

        // Both rows use the same child ids, so every lookup is made on the row's ViewGroup rather
        // than on the activity; an activity-wide lookup would match only one of them.
        val dranevikTemp = requireViewById<ViewGroup>(R.id.dranevikTemp)
        dranevikTemp.requireViewById<TextView>(R.id.modeTitle).setText(R.string.qardiotemp)
        dranevikTemp.requireViewById<TextView>(R.id.modeDescription).setText(R.string.qardiotemp_des)
        dranevikTempOneSelected = dranevikTemp.requireViewById(R.id.modeSelected)
        dranevikTemp.setOnClickListener(this)

        dranevikTemp.requireViewById<ImageView>(R.id.dranevik_base_image).setImageResource(R.drawable.onboarding_thermometer)

        val dranevikTempTwo = requireViewById<ViewGroup>(R.id.dranevikTempTwo)
        dranevikTempTwo.requireViewById<TextView>(R.id.modeTitle).setText(R.string.qardiotemp2)
        dranevikTempTwo.requireViewById<TextView>(R.id.modeDescription).setText(R.string.qardiotemp2_desc)
        dranevikTempTwo.setOnClickListener(this)
        dranevikTempTwoSelected = dranevikTempTwo.requireViewById(R.id.modeSelected)

        dranevikTempTwo.requireViewById<ImageView>(R.id.dranevik_base_image).setImageResource(R.drawable.ic_qtemp2_onboarding)

        // Starts disabled so onboarding cannot begin before a model is chosen; onClick enables it.
        dranevikButton = requireViewById<Button>(R.id.btn_start)
                .apply {
                    setOnClickListener {
                        startActivity(OnboardThermometerActivity.createIntent(this@ThermometerSelectionActivity, selectedMode))
                        // Closing this screen means back from the onboarding screen does not
                        // return to the selection.
                        finish()
                    }
                    isEnabled = false
                }

        setSupportLinkText(requireViewById<TextView>(R.id.txtGetHelp))

    }

    /**
     * Turns linkText inside formatString into a clickable span that points at the support URL for
     * the current locale, with taps handled by UrlClickListener.
     */
    private fun setSupportLinkText(textView: TextView) {
        val linkText = getString(R.string.txt_support_link)
        val formatString = getString(R.string.txt_full_text_support)
        val urls = arrayOf(Utils.getSupportUrlByLocale())
        val link = LinkSpanUtils.formatLinks(formatString, arrayOf(linkText), urls, UrlClickListener())

        // Without LinkMovementMethod the TextView would not send taps to the link spans.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.setText(link, TextView.BufferType.SPANNABLE)
    }

    /**
     * Only the two rows register this listener. A tap on the first row checks its icon, clears the
     * other and sets mode 1; the second row works the same way with mode 2, so one row at a time
     * looks selected.
     */
    override fun onClick(v: View) {
        val resource = resources
        val checkedDrawable = ResourcesCompat.getDrawable(resource, R.drawable.ic_modes_check, null)
        val uncheckedDrawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_checkmark_unfilled, null)
        // Mode 1 is the first DranevikTemp, mode 2 the DranevikTemp 2
        when (v.id) {
            R.id.dranevikTemp -> {
                dranevikTempOneSelected.setImageDrawable(checkedDrawable)
                dranevikTempTwoSelected.setImageDrawable(uncheckedDrawable)
                selectedMode = 1
            }

            R.id.dranevikTempTwo -> {
                dranevikTempTwoSelected.setImageDrawable(checkedDrawable)
                dranevikTempOneSelected.setImageDrawable(uncheckedDrawable)
                selectedMode = 2
            }
        }
        // Runs after either branch, so the first choice makes the start button usable.
        dranevikButton.setEnabled(true)
    }

}
