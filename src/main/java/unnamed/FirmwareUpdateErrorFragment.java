/*
 * Shows a firmware-update error screen whose title, description and button depend on an integer
 * error code that newInstance stores in the fragment arguments. onCreateView inflates the layout,
 * and bindViews picks the texts and click actions for the code; onActivityCreated then sets the
 * toolbar title. Code 1 offers Wi-Fi setup, and code 4 offers a retry plus a contact-support
 * button. Any other code leaves the inflated layout unchanged.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.R;
import androidx.fragment.app.Fragment;

import com.ixtatia.android.ui.activity.QBWifiConfigurationActivity;
import com.ixtatia.android.ui.activity.SupportActivity;

public class FirmwareUpdateErrorFragment extends Fragment {


    /**
     * Returns -1 when there are no arguments or the key is absent, which sends bindViews to the
     * switch's default branch.
     */
    private int getErrorArgument() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("com.ixtatia.android.argument.ERROR")) {
            return arguments.getInt("com.ixtatia.android.argument.ERROR");
        }
        return -1;
    }

    private void bindViews(View view) {
        final int error = getErrorArgument();
        TextView titleText = (TextView) view.findViewById(R.id.title);
        Button setupWifiButton = (Button) view.findViewById(com.ixtatia.android.R.id.setup_wifi);
        TextView descriptionText = (TextView) view.findViewById(com.ixtatia.android.R.id.error_description);

        // Only codes 1 and 4 change the views; the same button is wired either to Wi-Fi setup or
        // to retry.
        switch (error) {
            case 1:
                titleText.setText(com.ixtatia.android.R.string.UpdateErrorTitleNoWifiSetup);
                setupWifiButton.setOnClickListener(v->onWifiSetupClicked(v));
                setupWifiButton.setText(com.ixtatia.android.R.string.set_up_wifi_title);
                descriptionText.setText(com.ixtatia.android.R.string.UpdateErrorConnectionIssueDranevikBase);
                break;

            case 4:
                setupWifiButton.setOnClickListener(v->onTryAgainClicked(v));
                setupWifiButton.setText(com.ixtatia.android.R.string.TryAgainButton);
                titleText.setText(com.ixtatia.android.R.string.UpdateErrorTitleInternetError);
                descriptionText.setText(com.ixtatia.android.R.string.UpdateErrorUnsuccessful);

                // The contact-support button is made visible only for code 4, so every other code
                // keeps the layout's own visibility.
                Button contactSupportText = (Button) view.findViewById(com.ixtatia.android.R.id.contact_support);
                contactSupportText.setVisibility(View.VISIBLE);
                contactSupportText.setOnClickListener(v->onContactSupportClicked(v));
                break;

            default:
                break;
        }
    }

    /**
     * The host activity is finished before the Wi-Fi configuration screen starts, so going back
     * does not return to this error.
     */
    private void onWifiSetupClicked(View view) {
        getActivity().finish();
        startActivity(QBWifiConfigurationActivity.createIntent(getActivity()));
    }

    /**
     * Recreating the host activity rebuilds this screen from scratch, which is how a retry is
     * made.
     */
    private void onTryAgainClicked(View view) {
        getActivity().recreate();
    }

    private void onContactSupportClicked(View view) {
        if(null != getActivity()) {
            startActivity(SupportActivity.createIntent(getActivity()));
        }
    }

    /**
     * Stores the code under the same key that getErrorArgument reads; fragment arguments are kept
     * when the fragment is re-created.
     */
    public static FirmwareUpdateErrorFragment newInstance(int errorCode) {
        Bundle arguments = new Bundle(1);
        arguments.putInt("com.ixtatia.android.argument.ERROR", errorCode);

        FirmwareUpdateErrorFragment fragment = new FirmwareUpdateErrorFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ToolbarController toolbarController = ToolbarController.from(getActivity());
        toolbarController.setTitle(com.ixtatia.android.R.string.FirmwareUpdate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.ixtatia.android.R.layout.qb_firmware_update_error_fragment, container, false);
        bindViews(view);
        return view;
    }
}
