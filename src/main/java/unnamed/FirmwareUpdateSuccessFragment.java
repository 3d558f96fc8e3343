/*
 * Shows the firmware version passed in as an argument inside a success message, sets the toolbar
 * title, and asks the parent fragment to refresh when Done is tapped, if that parent implements
 * FirmwareUpdateListener. The listener is looked up in onResume and dropped in onPause, so taps
 * reach the parent only while this fragment is resumed.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixtatia.android.R;

public class FirmwareUpdateSuccessFragment extends Fragment {

    private static final String ARG_UPDATE_VERSION = "com.ixtatia.android.argument.UPDATE_VERSION";

    protected FirmwareUpdateListener callback;

    /**
     * Falls back to empty text when no arguments or no version were supplied, so the message still
     * formats.
     */
    private String getUpdateVersion() {
        Bundle args = getArguments();
        return args != null && args.containsKey(ARG_UPDATE_VERSION)
                ? args.getString(ARG_UPDATE_VERSION) : "";
    }

    private void setupViews(View rootView) {
        ((TextView) rootView.findViewById(R.id.updated_version)).setText(getString(R.string.FirmwareUpdatedMessage, getUpdateVersion()));
        rootView.findViewById(R.id.done).setOnClickListener(this::onDoneClicked);
    }

    private void onDoneClicked(View view) {
        if (callback != null) {
            callback.refresh();
        }
    }

    public static FirmwareUpdateSuccessFragment newInstance(String versionName) {
        Bundle args = new Bundle(1);
        args.putString(ARG_UPDATE_VERSION, versionName);
        FirmwareUpdateSuccessFragment instance = new FirmwareUpdateSuccessFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ToolbarController.get(getActivity())
                .setTitle(R.string.FirmwareUpdate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.qb_firmware_update_success_fragment, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        callback = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // A top-level fragment has no parent, and casting null succeeds, so callback is simply
            // null then.
            callback = (FirmwareUpdateListener) getParentFragment();
        } catch (ClassCastException ex) {
            // A parent that is not a FirmwareUpdateListener also leaves Done with no effect.
            callback = null;
        }

        // Views are rebound on every resume, after callback has been set.
        setupViews(getView());
    }
}
