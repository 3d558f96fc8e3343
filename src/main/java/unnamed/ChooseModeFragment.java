/*
 * Onboarding step that shows BaseMode choices in a RecyclerView, keeps at most one marked, and
 * lets subclasses act when the button is pressed. buildModeItems makes four or five items
 * depending on modeType, and ModeAdapter tracks the marked row both by position and through each
 * item's selected flag. On view creation, a mode the parent fragment already holds is marked
 * without notifying anyone. With no such mode, index 1 is selected after a post, which also
 * reports it through the adapter's ModeSelectionListener. The button only calls onModeChosen,
 * which is empty here.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtatia.android.R;
import com.ixtatia.android.baseble.DranevikBaseDevice;
import com.ixtatia.android.baseble.DranevikBaseDevice.BaseMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ChooseModeFragment extends OnboardingBaseFragment {
    protected DranevikBaseOnboardingView listener;
    /**
     * Read by buildModeItems during onViewCreated, so setModeType must run before the view is
     * created to take effect.
     */
    private int modeType;

    protected DranevikBaseDevice.BaseMode selectedMode;
    protected ModeAdapter adapter;
    protected Button modesButton;

    protected void setModeType(int modeType) {
        this.modeType = modeType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parent fragment must implement DranevikBaseOnboardingView, or this cast throws. With
        // no parent, listener is null.
        listener = (DranevikBaseOnboardingView) getParentFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = getContentView().findViewById(R.id.selectModeRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);

        adapter = new ModeAdapter(buildModeItems());
        recyclerView.setAdapter(adapter);

        if (listener == null || listener.getBaseMode() == null) {
            // Deferred with post; selectItem calls the adapter's listener, so setListener must
            // have been called by the time this runs.
            recyclerView.post(() -> selectDefaultMode());
        } else {
            // A mode chosen before (the saved one, from the Profile tab's Modes) is shown marked.
            for (int i = 0; i < adapter.items.size(); i++) if (adapter.items.get(i).mode == listener.getBaseMode()) adapter.updateSelection(i);
        }

        modesButton = getContentView().findViewById(R.id.modes_button);
        modesButton.setOnClickListener(this::onModesButtonClicked);

    }

    /**
     * Index 1 is MODE_WEIGHT_ONLY in both lists buildModeItems can return.
     */
    private void selectDefaultMode() {
        adapter.selectItem(1);
    }

    /**
     * Empty hook run when the modes button is clicked; subclasses override it.
     */
    protected void onModeChosen() {

    }

    private void onModesButtonClicked(View view) {
        onModeChosen();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.choose_mode_fragment;
    }

    /**
     * Example: modeType 3 yields normal, weight only, hidden weight, athletes and pregnancy; any
     * other value yields normal, weight only, smart and pregnancy. Every item starts unselected.
     */
    private List<ModeItem> buildModeItems() {
        List<ModeItem> modes = new ArrayList<>(4);
        modes.add(new ModeItem(getString(R.string.ModeNormalTitle), getString(R.string.ModeNormalText), false, DranevikBaseDevice.BaseMode.MODE_NORMAL));
        modes.add(new ModeItem(getString(R.string.ModeWeightOnlyTitle), getString(R.string.ModeWeightOnlyText), false, DranevikBaseDevice.BaseMode.MODE_WEIGHT_ONLY));
        if (modeType == 3) {
            modes.add(new ModeItem(getString(R.string.ModeHiddenWeightTitle), getString(R.string.ModeHiddenWeightText), false, DranevikBaseDevice.BaseMode.MODE_HIDDEN_WEIGHT));
            modes.add(new ModeItem(getString(R.string.ModeAthletesTitle), getString(R.string.ModeAthletesText), false, DranevikBaseDevice.BaseMode.MODE_ATHLETE));
        } else {
            modes.add(new ModeItem(getString(R.string.ModeSmartFeedbackTitle), getString(R.string.ModeSmartFeedbackText), false, DranevikBaseDevice.BaseMode.MODE_SMART));
        }
        modes.add(new ModeItem(getString(R.string.ModePregnancyTitle), getString(R.string.ModePregnancyText), false, DranevikBaseDevice.BaseMode.MODE_PREGNANCY));
        return modes;
    }

    /**
     * Receives a chosen mode, optionally with a map of extra data.
     */
    public interface ModeChangeListener {
        void onModeChanged(BaseMode baseMode);
        void onModeChangedWithData(BaseMode baseMode, HashMap<String, Object> data);
    }

    /**
     * One list row; selected is its only mutable field and is toggled by
     * ModeAdapter.updateSelection.
     */
    static class ModeItem {
        final String title;
        final String description;
        final BaseMode mode;
        boolean selected;

        public ModeItem(String title, String description, boolean selected, BaseMode baseMode) {
            this.title = title;
            this.description = description;
            this.mode = baseMode;
            this.selected = selected;
        }
    }

    public static class ModeAdapter extends RecyclerView.Adapter<ModeAdapter.ModeViewHolder> {

        /**
         * The same list the fragment built, so the fragment's loop over adapter.items sees the
         * live selection flags.
         */
        private final List<ModeItem> items;
        /**
         * -1 means nothing is marked yet.
         */
        private int selectedPosition = -1;
        private ModeSelectionListener listener;

        ModeAdapter(List<ModeItem> items) {
            this.items = items;
        }

        @Override
        public ModeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ModeViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.qb_choose_mode_list_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ModeViewHolder holder, int position) {
            holder.bindItem(position, items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
        /**
         * Reports the mode to the listener before marking it; the listener is called even when the
         * row is already marked, while updateSelection then does nothing.
         */
        void selectItem(int position) {
            ModeItem item = items.get(position);
            listener.onModeSelected(item.mode);
            updateSelection(position);
        }

        /**
         * Marks the new row, unmarks and redraws the old one, then redraws the new one. Example:
         * with row 1 marked, updateSelection(3) sets item 3 true and item 1 false, rebinds rows 1
         * and 3, and stores 3. When the fragment calls it directly, the row is marked without
         * notifying the listener.
         */
        private void updateSelection(int position) {
            if (position != selectedPosition) {
                items.get(position).selected = true;
                if (selectedPosition > -1) {
                    items.get(selectedPosition).selected = false;
                    notifyItemChanged(selectedPosition);
                }

                notifyItemChanged(position);
                selectedPosition = position;
            }
        }

        public void setListener(ModeSelectionListener listener) {
            this.listener = listener;
        }

        interface ModeSelectionListener {
            void onModeSelected(BaseMode baseMode);
        }

        class ModeViewHolder extends RecyclerView.ViewHolder {

            private final TextView title;
            private final TextView description;
            private final ImageView selectedIcon;

            public ModeViewHolder(View itemView) {
                super(itemView);

                title = itemView.findViewById(R.id.modeTitle);
                description = itemView.findViewById(R.id.modeDescription);
                selectedIcon = itemView.findViewById(R.id.modeSelected);
            }

            /**
             * Rebinding a recycled holder rewrites the texts only when the title differs, replaces
             * the click listener with one for this position, and picks the icon.
             */
            void bindItem(int position, ModeItem item) {
                final BaseMode baseMode = item.mode;

                Resources resources = selectedIcon.getResources();
                // Only the title is compared, so the description is rewritten only together with
                // it.
                if (!item.title.contentEquals(title.getText())) {
                    title.setText(item.title);
                    description.setText(item.description);
                }

                // Captures the position at bind time; a later bind of the same holder replaces
                // this listener.
                itemView.setOnClickListener(v -> onItemClicked(baseMode, position, v));

                // Pregnancy and athlete rows always show an arrow, whatever their selected flag.
                if (DranevikBaseDevice.BaseMode.MODE_PREGNANCY.equals(baseMode) || DranevikBaseDevice.BaseMode.MODE_ATHLETE.equals(baseMode)) {
                    selectedIcon.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_arrow_right, null));
                } else {
                    if (item.selected) {
                        selectedIcon.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(resources, R.drawable.ic_modes_check, null));
                    } else {
                        selectedIcon.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_checkmark_unfilled, null));
                    }
                }
            }


            /**
             * Same as selectItem, but uses the mode captured at bind time.
             */
            private void onItemClicked(BaseMode item, int position, View v) {
                listener.onModeSelected(item);
                updateSelection(position);
            }
        }
    }
}
