/*
 * Onboarding screen where the user picks one of three device models by tapping its card. The
 * choice is kept as 1, 2 or 3, and the start button stays disabled until a card has been tapped.
 * onViewCreated fills each card's title, description and image and registers this fragment as the
 * click handler for all three cards. Tapping start records an analytics event, passes the stored
 * choice to the listener found in onAttach, and then advances the onboarding router.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.ixtatia.android.R;
import com.ixtatia.android.utils.analytics.DranevikBaseDeviceAnalyticsTracker;

public class ScaleSelectionFragment extends OnboardingBaseFragment implements View.OnClickListener {

    /**
     * Set in onAttach from the parent fragment, or else from the host context. It is cleared in
     * onDetach and may be null.
     */
    private OnBaseSelectedListener listener;
    /**
     * Holds 1, 2 or 3 after a card is tapped. It stays 0 before that, but start cannot be tapped
     * then.
     */
    private int selectedBase;
    private Button startButton;
    private ImageView baseOneCheck;
    private ImageView baseTwoCheck;
    private ImageView baseXCheck;

    /**
     * The analytics call always runs. The listener and the router are each null-checked and
     * skipped when absent.
     */
    private void onStartClicked(View v) {
        DranevikBaseDeviceAnalyticsTracker.trackScaleSelection(requireContext());

        if (listener != null) {
            listener.onBaseSelected(selectedBase);
        }

        OnboardingRouter currentRouter = getRouter();
        if (currentRouter != null) {
            currentRouter.next();
        }
    }

    public static ScaleSelectionFragment newInstance() {
        return new ScaleSelectionFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();

        // The parent fragment takes precedence over the host. If neither implements the interface,
        // listener stays null and start only advances the router.
        if (parent instanceof OnBaseSelectedListener) {
            listener = (OnBaseSelectedListener) parent;
        } else if (context instanceof OnBaseSelectedListener) {
            listener = (OnBaseSelectedListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        // Both drawables are loaded on each click, so the tapped card shows the on image and the
        // other two show the off image.
        Drawable drawableOn = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_modes_check, null);
        Drawable drawableOff = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_icon_checkmark_unfilled, null);

        if (v.getId() == R.id.dranevikBaseTwo) {
            baseTwoCheck.setImageDrawable(drawableOn);
            baseOneCheck.setImageDrawable(drawableOff);
            baseXCheck.setImageDrawable(drawableOff);
            selectedBase = 2;
        } else if (v.getId() == R.id.dranevikBaseOne) {
            baseTwoCheck.setImageDrawable(drawableOff);
            baseOneCheck.setImageDrawable(drawableOn);
            baseXCheck.setImageDrawable(drawableOff);
            selectedBase = 1;
        } else {
            // Any other clicked view selects model 3. Only the three cards use this handler, so
            // this branch is the third card.
            baseTwoCheck.setImageDrawable(drawableOff);
            baseOneCheck.setImageDrawable(drawableOff);
            baseXCheck.setImageDrawable(drawableOn);
            selectedBase = 3;
        }
        // Enabled by the first selection. Nothing in this class disables it again until the view
        // is recreated.
        startButton.setEnabled(true);
    }

    @Override
    public void onDetach() {
        // Cleared so that the fragment keeps no reference to the host after it detaches.
        listener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ToolbarController.from(requireActivity()).setTitle(R.string.scale_selection);
        // Each card is a view group whose children share the same ids, so every lookup is scoped
        // to its card rather than to the whole view.
        ViewGroup dranevikBase2 = (ViewGroup) view.findViewById(R.id.dranevikBaseTwo);
        TextView title = (TextView) dranevikBase2.findViewById(R.id.modeTitle);
        title.setText(R.string.qardiobase2);
        TextView description = (TextView) dranevikBase2.findViewById(R.id.modeDescription);
        description.setText(R.string.qardiobase2_device_desc_new);
        baseTwoCheck = (ImageView) dranevikBase2.findViewById(R.id.modeSelected);
        dranevikBase2.setOnClickListener(this);

        ImageView baseImageTwo = (ImageView) dranevikBase2.findViewById(R.id.dranevik_base_image);
        baseImageTwo.setImageResource(R.drawable.qb_2_wt_top_3000);

        ViewGroup dranevikBaseOne = (ViewGroup) view.findViewById(R.id.dranevikBaseOne);
        title = (TextView) dranevikBaseOne.findViewById(R.id.modeTitle);
        title.setText(R.string.qardiobase);
        description = (TextView) dranevikBaseOne.findViewById(R.id.modeDescription);
        description.setText(R.string.qardiobase_device_desc);

        dranevikBaseOne.setOnClickListener(this);
        baseOneCheck = (ImageView) dranevikBaseOne.findViewById(R.id.modeSelected);

        ImageView baseImageOne = (ImageView) dranevikBaseOne.findViewById(R.id.dranevik_base_image);
        baseImageOne.setImageResource(R.drawable.qb_2_wt_top_3000);

        ViewGroup dranevikBaseX = (ViewGroup) view.findViewById(R.id.dranevikBaseX);
        baseXCheck = (ImageView) dranevikBaseX.findViewById(R.id.modeSelected);
        title = (TextView) dranevikBaseX.findViewById(R.id.modeTitle);
        title.setText(R.string.qardiobasex);
        description = (TextView) dranevikBaseX.findViewById(R.id.modeDescription);
        description.setText(R.string.qardiobasex_device_desc);
        dranevikBaseX.setOnClickListener(this);
        ImageView qbxImage = (ImageView) dranevikBaseX.findViewById(R.id.dranevik_base_image);
        qbxImage.setImageResource(R.drawable.qbx_icon_small);

        // Looked up through getContentView rather than the passed view. Start uses its own lambda,
        // so onClick only ever sees the three cards.
        startButton = (Button) getContentView().findViewById(R.id.btn_start);
        startButton.setOnClickListener(this::onStartClicked);
        // Disabled until onClick stores a selection, so a start tap never reports model 0.
        startButton.setEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.qb_get_ready_onboarding_fragment;
    }

    @Override
    protected boolean shouldShowToolbar() {
        return false;
    }

    public interface OnBaseSelectedListener {
        /**
         * Receives the stored model number, which is 1, 2 or 3.
         */
        void onBaseSelected(int modelId);
    }
}
