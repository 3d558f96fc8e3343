/*
 * Fragment that shows the update progress layout with a title naming a version. newInstance stores
 * that version in the arguments, onCreateView inflates the layout and keeps it in rootView, and
 * onViewCreated fills the title through getString with InstallUpdateTitle.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixtatia.android.R;

public class UpdateProgressFragment extends Fragment {

    protected View rootView;

    private String getUpdateVersion() {
        String updateVersion = "";
        Bundle bundle = getArguments();
        // Missing arguments or a missing key give an empty string, but a key stored with a null
        // value returns null.
        if (bundle != null && bundle.containsKey("com.ixtatia.android.argument.UPDATE_VERSION")) {
            updateVersion = bundle.getString("com.ixtatia.android.argument.UPDATE_VERSION");
        }
        return updateVersion;
    }

    public static UpdateProgressFragment newInstance(String updateVersion) {
        Bundle args = new Bundle(1);
        args.putString("com.ixtatia.android.argument.UPDATE_VERSION", updateVersion);
        UpdateProgressFragment fragment = new UpdateProgressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.qb_firmware_update_progress_dialog, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView was set in onCreateView, which runs before onViewCreated.
        TextView titleView = (TextView) rootView.findViewById(R.id.install_update_title);
        titleView.setText(getString(R.string.InstallUpdateTitle, getUpdateVersion()));
    }

}
