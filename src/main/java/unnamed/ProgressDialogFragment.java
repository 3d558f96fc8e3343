/*
 * DialogFragment that shows a themed ProgressDialog with a custom layout. Its cancelability comes
 * from the cancelable argument that newInstance stores in the fragment's arguments. On dismissal,
 * it notifies the host Activity when the fragment is cancelable and the Activity implements
 * DialogInterface.OnDismissListener.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.ixtatia.android.R;

public class ProgressDialogFragment extends DialogFragment {

    public static ProgressDialogFragment newInstance(boolean cancelable) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("cancelable", cancelable);

        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        getArguments().getString("message");
        boolean cancelable = getArguments().getBoolean("cancelable");

        ProgressDialog dialog = new ProgressDialog(getActivity(), R.style.ProgressDialogTheme) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // The content view is set after the dialog's own onCreate, so progress_layout
                // replaces what that setup installed.
                setContentView(R.layout.progress_layout);
            }
        };
        // Cancelability is set on the fragment, which applies it to the dialog it shows.
        setCancelable(cancelable);
        // The fragment is retained across configuration changes instead of being recreated.
        setRetainInstance(true);

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Non-cancelable dialogs never forward the dismissal to the Activity.
        if (isCancelable() && getActivity() instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) getActivity()).onDismiss(dialog);
        }
    }
}
