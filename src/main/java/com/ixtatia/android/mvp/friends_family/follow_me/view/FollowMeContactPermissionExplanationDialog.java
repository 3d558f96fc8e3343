/*
 * Shows an alert that explains why reading contacts is requested and offers two choices: use
 * contacts or enter details manually. The caller obtains it through newInstance() and registers
 * one action per button through the setters. Each button click runs its action.
 */
package com.ixtatia.android.mvp.friends_family.follow_me.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.ixtatia.android.R;

import io.reactivex.functions.Action;
import unnamed.Logger;

public class FollowMeContactPermissionExplanationDialog extends DialogFragment {

    public static FollowMeContactPermissionExplanationDialog newInstance() {
        return new FollowMeContactPermissionExplanationDialog();
    }

    /**
     * Both actions are read only when a button is clicked. They may therefore be assigned after
     * onCreateDialog, as long as that happens before the click.
     */
    private Action onOkClickListener;
    private Action onCancelClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppCompatAlertDialogStyle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.ReadContactPermissionTitle);
        builder.setMessage(R.string.ReadContactPermissionExplanation);
        builder.setCancelable(false);
        // Action.run declares a checked Exception, so the call is wrapped. Any failure is logged
        // through Logger.d, including the NullPointerException thrown when no action was set, and
        // the dialog still closes as usual for an alert button.
        builder.setPositiveButton(R.string.use_contacts, (dialog, which) -> {
            try {
                onOkClickListener.run();
            } catch (final Exception exc) {
                Logger.d(exc);
            }
        });
        builder.setNegativeButton(R.string.enter_manually, (dialog, which) -> {
            try {
                onCancelClickListener.run();
            } catch (final Exception exc) {
                Logger.d(exc);
            }
        });
        return builder.create();
    }

    /**
     * Despite the parameter name, this action runs only on the enter-manually button, not on other
     * ways the dialog can go away.
     */
    public void setOnCancelClickListener(Action onDismissDialog) {
        this.onCancelClickListener = onDismissDialog;
    }

    public void setOnOkClickListener(Action onEnterContact) {
        this.onOkClickListener = onEnterContact;
    }
}
