/*
 * Onboarding screen with one button. When its activity is created, it logs an analytics screen
 * event and takes its parent fragment as the FirmwareUpdateListener, and a click calls
 * onSwitchDone on that listener. newInstance attaches the given arguments before returning the
 * fragment.
 */
package unnamed;

import com.ixtatia.android.utils.analytics.DranevikBaseDeviceAnalyticsTracker;
import com.ixtatia.android.ui.fragment.BaseFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixtatia.android.R;

public class SwitchDoneFragment extends OnboardingBaseFragment {

    private FirmwareUpdateListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_step_off_qb;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        DranevikBaseDeviceAnalyticsTracker.trackStepOffScreen(requireContext());

        // The fragment must sit inside a parent fragment that implements FirmwareUpdateListener,
        // otherwise this cast throws ClassCastException.
        listener = (FirmwareUpdateListener) getParentFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button btnShowSwitchDone = (Button) getContentView().findViewById(R.id.btnShowSwitchDone);
        btnShowSwitchDone.setOnClickListener(this::onSwitchDoneClicked);
    }

    private void onSwitchDoneClicked(View view) {
        listener.onSwitchDone();
    }

    public static OnboardingBaseFragment newInstance(Bundle args) {
        SwitchDoneFragment fragment = new SwitchDoneFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
