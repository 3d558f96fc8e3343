package unnamed;

import com.ixtatia.android.ui.fragment.BaseFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixtatia.android.R;
import com.ixtatia.android.utils.analytics.AnalyticsTracker;

public class SwitchDoneFragment extends BaseFragment {

    private FirmwareUpdateListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_step_off_qb;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AnalyticsTracker.trackStepOffActivityCreated(getActivity());

        // Requires the parent fragment to implement FirmwareUpdateListener. Any other parent type
        // fails here with ClassCastException, and with no parent the listener stays null.
        listener = (FirmwareUpdateListener) getParentFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsTracker.trackStepOffViewCreated(getActivity());

        Button btnShowSwitchDone = (Button) rootView.findViewById(R.id.btnShowSwitchDone);
        btnShowSwitchDone.setOnClickListener(this::onSwitchDoneClicked);
    }

    private void onSwitchDoneClicked(View view) {
        // Depends on the listener assigned in onActivityCreated.
        listener.onSwitchDone();
    }

    public static BaseFragment newInstance(Bundle args) {
        SwitchDoneFragment fragment = new SwitchDoneFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
