/*
 * Hosts the cuff-size flow inside a navigation host. onCreate reads the large-cuff flag from the
 * launching intent, passes it to the inflated graph's start destination as an argument, and binds
 * the toolbar to that graph. The activity also serves the support-dialog callbacks, keeping at
 * most one dialog reference, created lazily on show and cleared on hide. Callers should build the
 * launch intent with createIntent so that the extra key matches what onCreate reads.
 */
package com.ixtatia.android.ui.qardioarm2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.ixtatia.android.R
import com.ixtatia.android.ui.activity.BaseActivity
import com.ixtatia.android.ui.fragment.SupportHostFragment
import unnamed.SupportDialogFragment

class DranevikArm2CuffMeasurementActivity : BaseActivity(), SupportHostFragment.SupportDialogListener {

    /**
     * Null until the first show and again after each hide, so the next show after a hide builds a
     * fresh dialog.
     */
    private var supportDialog: SupportDialogFragment? = null

    override fun showSupportDialog() {
        if (supportDialog == null) {
            supportDialog = SupportDialogFragment.newInstance(false)
        }
        supportDialog?.show(supportFragmentManager, null)
    }

    override fun hideSupportDialog() {
        supportDialog?.dismiss()
        supportDialog = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_dranevik_arm2_cuffsize_measurement)

        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Defaults to false, so a launch without the extra starts the flow with the standard cuff.
        val isCuffSizeLarge = intent.getBooleanExtra("com.ixtatia.android.extras.IS_CUFF_SIZE_LARGE", false)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!

        val navController = fragment.navController
        // Setting the graph in code lets the flag reach the start destination as its cuffsize
        // argument, which the fitting fragment reads from its arguments.
        navController.setGraph(
                navController.navInflater.inflate(R.xml.nav_cuff_size_activity),
                bundleOf("com.ixtatia.android.argument.cuffsize" to isCuffSizeLarge)
        )

        // There is no drawer layout, and the fallback returns false. Pressing up at the graph's
        // start is therefore reported as unhandled instead of being routed somewhere else.
        val appBarConfiguration = AppBarConfiguration
                .Builder(navController.graph)
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener { false }
                .build()

        NavigationUI.setupWithNavController(toolbar, navController, appBarConfiguration)
    }

    companion object {
        fun createIntent(context: Context, isCuffSizeLarge: Boolean): Intent {
            val intent = Intent(context, DranevikArm2CuffMeasurementActivity::class.java)
            intent.putExtra("com.ixtatia.android.extras.IS_CUFF_SIZE_LARGE", isCuffSizeLarge)
            return intent
        }
    }
}
