/*
 * Shows a two-step flow for the doctor invitation passed in the intent: an authorize fragment
 * first, then, once onAccepted is called, an invitation fragment in the same container. The
 * accepted flag set by that callback decides whether leaving through Up returns RESULT_OK or
 * RESULT_CANCELED. refresh returns RESULT_OK regardless of the flag.
 */
package com.ixtatia.android.ui.invitation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.fragment.app.Fragment

import com.ixtatia.android.R
import com.ixtatia.android.ui.activity.BaseActivity

import unnamed.ActionBarUtils
import unnamed.AuthorizeInvitationFragment
import unnamed.InvitationCallback
import unnamed.InvitationFragment
import unnamed.Refreshable
import unnamed.SimpleDoctorInvitation

class AcceptDoctorInvitationActivity : BaseActivity(), InvitationCallback, Refreshable {

    companion object IntentFactory {
        private const val EXTRA_INVITATION = "com.ixtatia.android.extras.INVITATION"
        private const val EXTRA_USER_ID = "com.ixtatia.android.extras.USER_ID"
        /**
         * Both extras are read back in onCreate, the invitation through getParcelableExtra under
         * the same key.
         */
        fun createIntent(context: Context, userId: Long, invitation: SimpleDoctorInvitation): Intent {
            return Intent(context, AcceptDoctorInvitationActivity::class.java).apply {
                putExtra(EXTRA_INVITATION, invitation)
                putExtra(EXTRA_USER_ID, userId)
            }
        }
    }

    private var accepted: Boolean = false

    /**
     * Read only on first access. The !! throws if the intent carries no invitation, so the
     * activity has to be started with an intent from createIntent.
     */
    private val invitationLazy = lazy {
        intent.getParcelableExtra<SimpleDoctorInvitation>(EXTRA_INVITATION)!!
    }
    val invitation: SimpleDoctorInvitation by invitationLazy


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_accept_doctor_invitation)
        ActionBarUtils.getActionBar(this)?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.DataSharingActivityTitle)
        }
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // shown fragment, and adding it again would put the authorize step back. A missing user id
        // reads as -1.
        if (savedInstanceState == null) {
            val userId = intent.getLongExtra(EXTRA_USER_ID, -1)
            showFragment(AuthorizeInvitationFragment.newInstance(userId, invitation))
        }
    }

    /**
     * Replaces the authorize fragment with the invitation view and marks the flow accepted, which
     * finishWithResult reads.
     */
    override fun onAccepted() {
        accepted = true
        showFragment(InvitationFragment.newInstance(invitation))
    }

    override fun refresh() {
        confirmAndFinish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finishWithResult()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun finishWithResult() {
        if (accepted) {
            confirmAndFinish()
        } else {
            cancelAndFinish()
        }
    }

    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragments_container, fragment)
                .commit()
    }

    private fun confirmAndFinish() {
        setResult(RESULT_OK)
        finish()
    }

    private fun cancelAndFinish() {
        setResult(RESULT_CANCELED)
        finish()
    }
}
