/*
 * Wires itself by hand in onAttach, building its presenter from the application object, a
 * repository on the application context, and itself as view. The positive button sends the typed
 * text to the presenter. The presenter answers either with showEmailError, which sets the input's
 * error and keeps the dialog open, or with onInvited. onInvited posts an empty result under
 * RESULT_INVITED to the fragment manager that shows this dialog, then dismisses it.
 */
package com.ixtatia.android.mvp.friends_family.follow_me.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.ixtatia.android.R
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.mvp.friends_family.follow_me.FollowMeAddFollowingDialogContract
import com.ixtatia.android.mvp.friends_family.follow_me.model.FollowMeUserRepository
import com.ixtatia.android.mvp.friends_family.follow_me.presentation.FollowMeAddFollowingDialogPresenter
import com.ixtatia.android.mvp.friends_family.follow_me.presentation.FollowMeAddFollowingDialogPresenter_Factory
import unnamed.FriendsFamilyFollowMeAddPersonDialogBinding
import javax.inject.Inject
import javax.inject.Provider

/**
 * Asks for the email of the person to invite as a follower; it stays open while the address is
 * refused and tells its parent once the invitation is stored.
 */
class FollowMeAddFollowingDialog : DialogFragment(), FollowMeAddFollowingDialogContract.View {

    @Inject
    lateinit var presenter: FollowMeAddFollowingDialogPresenter

    private var binding: FriendsFamilyFollowMeAddPersonDialogBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs on every attach, so a recreated dialog gets a new presenter that has this new
        // instance as view.
        FollowMeAddFollowingDialog_MembersInjector.create(
            FollowMeAddFollowingDialogPresenter_Factory.create(
                Provider { MvpApplication.get(context) },
                Provider { FollowMeUserRepository(context.applicationContext) },
                Provider { this }
            )
        ).injectMembers(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with no parent, since AlertDialog places the view itself.
        val binding = FriendsFamilyFollowMeAddPersonDialogBinding.inflate(LayoutInflater.from(requireContext()), null, false)
        this.binding = binding
        // Only a first creation copies the given email. After recreation the restored view state
        // keeps what the user typed.
        if (savedInstanceState == null) {
            binding.emailInput.setText(arguments?.getString(ARG_EMAIL))
        }
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.friends_family_add_following)
            .setView(binding.root)
            .setPositiveButton(R.string.friends_family_invite, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        // The positive button is wired after showing, so that a refused address keeps it open.
        dialog.setOnShowListener {
            // The button exists only once the dialog is shown. Setting a listener here replaces
            // the one that would close the dialog.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                // Untrimmed text is passed on; the presenter trims it.
                presenter.invite(binding.emailInput.text.toString())
            }
        }
        return dialog
    }

    override fun onDestroy() {
        // Cancels the presenter's scope, so a check that ends after this never calls back into the
        // dialog.
        presenter.stop()
        binding = null
        super.onDestroy()
    }

    override fun showEmailError(message: Int) {
        // binding is null after onDestroy, and then the error is dropped.
        binding?.emailInput?.error = getString(message)
    }

    override fun onInvited() {
        // The parent listens on the childFragmentManager that shows this dialog. The bundle
        // carries nothing.
        setFragmentResult(RESULT_INVITED, Bundle())
        // Allows state loss, since the answer can arrive after the host has saved its state.
        dismissAllowingStateLoss()
    }

    companion object {
        const val RESULT_INVITED = "com.ixtatia.android.friends_family.INVITED"
        private const val ARG_EMAIL = "email"

        /**
         * email may be null, as after an empty contact pick, and the input then starts empty.
         */
        fun newInstance(email: String?) = FollowMeAddFollowingDialog().apply {
            arguments = bundleOf(ARG_EMAIL to email)
        }
    }
}
