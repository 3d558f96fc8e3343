/*
 * Pre-measurement screen that shows either an onboarding card for the current device state or a
 * start button. Callers push states through updateState. The five onboarding states load the
 * card's title, message and image from OnboardingStateDescriptorsStorage, while
 * CAN_START_MEASUREMENT hides the card and shows the button. A state set before the stub has
 * inflated is kept and applied when init calls updateUI. A tap on the start button is passed to
 * the host activity if it implements OnStartMeasurementListener.
 */
package com.ixtatia.android.wearable.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtatia.android.wearable.R;
import com.ixtatia.android.wearable.utils.OnboardingStateDescription;
import com.ixtatia.android.wearable.utils.OnboardingStateDescriptorsStorage;

public class StartBPMeasurementFragment extends Fragment {
    /**
     * Starts in UNROLL_THE_CUFF, so that card is shown until updateState is called.
     */
    private int state = State.UNROLL_THE_CUFF;
    private ViewGroup onboardingContainer;
    private TextView onboardingTitle;
    private TextView onboardingMessage;
    private ImageView onboardingImage;
    private Button startButton;
    /**
     * Null when the host does not implement the interface or the fragment is detached; taps are
     * then ignored.
     */
    private OnStartMeasurementListener onStartMeasurementListener;

    public static StartBPMeasurementFragment newInstance() {
        return new StartBPMeasurementFragment();
    }

    public StartBPMeasurementFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_start_bp_measurement, container, false);
        WatchViewStub stub = (WatchViewStub) rootView.findViewById(R.id.watch_view_stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub watchViewStub) {
                init(rootView);
            }
        });

        return rootView;
    }

    private void init(View rootView) {
        startButton = (Button) rootView.findViewById(R.id.start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onStartMeasurementListener != null)
                    onStartMeasurementListener.onStartMeasurement();
            }
        });

        onboardingContainer = (ViewGroup) rootView.findViewById(R.id.onboarding_container);

        // Looked up inside the container, so these ids only need to exist within it.
        onboardingTitle = (TextView) onboardingContainer.findViewById(R.id.onboarding_title);
        onboardingMessage = (TextView) onboardingContainer.findViewById(R.id.onboarding_message);
        onboardingImage = (ImageView) onboardingContainer.findViewById(R.id.onboarding_image);
        updateUI();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            onStartMeasurementListener = (OnStartMeasurementListener) activity;
        } catch (ClassCastException castEx) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onStartMeasurementListener = null;
    }

    /**
     * Can be called before the views exist: the state is kept and applied later by init.
     */
    public void updateState(int state) {
        this.state = state;
        updateUI();
    }

    public void updateUI() {
        // Values outside State match no case and leave the screen unchanged.
        switch (state) {
            case State.UNROLL_THE_CUFF:
            case State.NEED_PAIRING:
            case State.NEED_RESET:
            case State.PAIRING:
            case State.REFUSED_DISCONNECT:
                updateOnboardingUiState(state);
                break;
            case State.CAN_START_MEASUREMENT:
                showStartButton();
                break;
        }
    }

    private void updateOnboardingUiState(int state) {
        // INVISIBLE rather than GONE, so the button keeps its place in the layout.
        if (startButton != null && startButton.getVisibility() == View.VISIBLE) {
            startButton.setVisibility(View.INVISIBLE);
        }
        // A non-null container means the title, message and image are also set, because init
        // assigns them right after it.
        if (onboardingContainer != null) {
            if (onboardingContainer.getVisibility() == View.INVISIBLE) {
                onboardingContainer.setVisibility(View.VISIBLE);
            }

            // The result is used without a null check, so each of the five onboarding states needs
            // an entry in the storage.
            OnboardingStateDescription onboardingStateDescription = OnboardingStateDescriptorsStorage.getOnboardingStateDescription(state);
            onboardingTitle.setText(onboardingStateDescription.titleResource);
            onboardingImage.setImageResource(onboardingStateDescription.imageResource);
            onboardingMessage.setText(onboardingStateDescription.messageResource);
        }
    }

    /**
     * The reverse of updateOnboardingUiState; both views are null-checked because this can run
     * before init.
     */
    private void showStartButton() {
        if (startButton != null) {
            startButton.setVisibility(View.VISIBLE);
        }
        if (onboardingContainer != null) {
            onboardingContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Implemented by the host activity to receive the start-button tap.
     */
    public interface OnStartMeasurementListener {
        void onStartMeasurement();
    }

    /**
     * Plain int constants passed to updateState; updateUI selects on them, and the onboarding
     * lookup uses them as keys.
     */
    public interface State {
        int UNROLL_THE_CUFF = 0;
        int NEED_PAIRING = 1;
        int NEED_RESET = 2;
        int CAN_START_MEASUREMENT = 3;
        int PAIRING = 4;
        int REFUSED_DISCONNECT = 5;
    }
}
