/*
 * Binds a weight entry panel, made of a single value field, a stones-and-pounds pair and a unit
 * spinner, to a callback that hears about changes, errors and Enter presses. Text watchers parse
 * the visible fields into shownWeightValue, validate it, and report either onWeightChanged or
 * onWeightError. Picking a unit in the spinner converts the stored value into the new unit, swaps
 * which inputs are visible and rewrites their text. setWeight loads a value and unit from outside
 * without running the spinner's conversion. shownWeightValue and shownWeightUnit are the shared
 * state that every path reads and updates.
 */
package com.ixtatia.android.ui.widget;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixtatia.android.R;
import com.ixtatia.android.utils.MetricUtils;
import com.ixtatia.android.utils.Utils;
import com.ixtatia.android.utils.Validator;
import com.ixtatia.android.utils.ui.Convert;
import com.ixtatia.android.utils.ui.DecimalInputFilter;

import java.text.NumberFormat;
import java.util.Locale;

public class WeightPanelHelper {
    /**
     * Supplied by the host screen; profileHasWeight decides whether an empty field counts as valid
     * or as too low.
     */
    public interface WeightPanelCallback {
        void onWeightChanged();

        void onWeightError();

        void onWeightNextClicked();

        boolean profileHasWeight();
    }

    private WeightPanelCallback weightPanelCallback;

    private View stonesContainer;
    private EditText weightValue;
    private EditText stonesValue;
    private EditText poundsValue;

    private Spinner weightSpinner;

    /**
     * Locale-aware and fixed at exactly one decimal, so 72 shows as "72.0" (or "72,0" in comma
     * locales) both in the fields and in error messages.
     */
    private NumberFormat numberFormat;

    /**
     * Cleared only while updateView writes text itself, so those writes do not re-parse the fields
     * or fire callbacks.
     */
    private boolean watcherEnable = true;

    /**
     * Null when the visible fields are empty or unparsable. In unit 2 it holds fractional stones,
     * e.g. 10 st 7 lb is stored as 10 + 7/14 = 10.5.
     */
    private Float shownWeightValue;
    /**
     * Unit code, not a spinner position; code 2 is the only one that uses the stones-and-pounds
     * inputs.
     */
    private int shownWeightUnit = 0;

    private boolean isWeightUpdatedFromDranevikBase;

    public WeightPanelHelper(View rootView, final WeightPanelCallback callback) {
        init(rootView, callback);
    }

    public void init(View rootView, final WeightPanelCallback callback) {
        this.weightPanelCallback = callback;

        numberFormat = NumberFormat.getInstance(Locale.getDefault());
        numberFormat.setMinimumFractionDigits(1);
        numberFormat.setMaximumFractionDigits(1);

        weightValue = (EditText) rootView.findViewById(R.id.weight_value);
        // The stones field gets no decimal filter, since getShowWeightStones parses it as a whole
        // number.
        weightValue.setFilters(new InputFilter[]{new DecimalInputFilter()});
        weightSpinner = (Spinner) rootView.findViewById(R.id.weight_unit_spinner);
        stonesContainer = rootView.findViewById(R.id.stones_container);
        stonesValue = (EditText) stonesContainer.findViewById(R.id.stones_value);
        poundsValue = (EditText) stonesContainer.findViewById(R.id.lbs_value);

        weightValue.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if(!watcherEnable)
                    return;
                // Each watcher rereads the inputs of the current unit, so an edit in a hidden
                // field is still read through the visible layout.
                shownWeightValue = recalculateShownWeight();
                if(isWeightValid(true))
                    onWeightChanged();
                else
                    onWeightError();
            }
        });

        stonesValue.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if(!watcherEnable)
                    return;
                shownWeightValue = recalculateShownWeight();
                if(isWeightValid(true))
                    onWeightChanged();
                else
                    onWeightError();
            }
        });

        poundsValue.setFilters(new InputFilter[]{new DecimalInputFilter()});
        poundsValue.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if(!watcherEnable)
                    return;
                // Pounds are capped below one stone: unparsable text is cleared, and anything
                // above 13.9 is replaced by 13.9. Editing s here changes the text again, which
                // runs this watcher once more with the corrected value.
                Float value = Utils.parseNumber(s.toString(), null);
                if (value == null) {
                    s.clear();
                } else if (value > 13.9f) {
                    s.clear();
                    s.append(Utils.formatFloat(13.9f));
                }

                shownWeightValue = recalculateShownWeight();
                if(isWeightValid(true))
                    onWeightChanged();
                else
                    onWeightError();
            }
        });

        weightSpinner.setOnItemSelectedListener(weightItemSelectedListener);
        // Only the key-down Enter is consumed and forwarded as a next action; every other key, and
        // the matching key-up, passes through.
        weightValue.setOnKeyListener((view, keyCode, event) -> {
            boolean pressEnter = ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER));
            if (pressEnter) {
                onWeightNextClicked();
            }
            return pressEnter;
        });

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(rootView.getContext(),
                R.array.weight_unit_array, R.layout.profile_spinner_item);
        adapter.setDropDownViewResource(R.layout.profile_spinner_dropdown_item);
        weightSpinner.setAdapter(adapter);
        // Position 2 maps to unit code 0 in weightItemSelectedListener.
        weightSpinner.setSelection(2);
    }

    public boolean isWeightValid(boolean showError) {
        Float currentWeightValue = getShownWeight();
        // Empty input passes only when the profile has no weight yet; otherwise it is reported
        // with the below-minimum message.
        if(currentWeightValue == null && !weightPanelCallback.profileHasWeight()) {
            if (showError) {
                clearError();
            }
            return true;
        } else if (currentWeightValue == null) {
            if (showError) {
                showMinWeightInvalid();
            }
            return false;
        }

        // The maximum is checked before the minimum, so a value failing both shows only the
        // maximum message.
        if(!Validator.isWeightMaxValid(shownWeightUnit, currentWeightValue)) {
            if (showError) {
                showMaxWeightInvalid();
            }
            return false;
        }
        if(!Validator.isWeightMinValid(shownWeightUnit, currentWeightValue)) {
            if (showError) {
                showMinWeightInvalid();
            }
            return false;
        }

        if (showError) {
            clearError();
        }
        return true;
    }

    private void showMaxWeightInvalid() {
        // Builds the error text from fixed limits formatted with the one-decimal format, so 200.9
        // appears in the user's locale style.
        String weightMax = numberFormat.format(200.9);
        String heightMax = Utils.formatInteger(31);
        String bmiMin = numberFormat.format(8.9);
        String bmiMax = numberFormat.format(442.9);
        showError(weightValue.getContext().getString(R.string.hsynch_user_weight_max_value_invalid, weightMax, heightMax, bmiMin, bmiMax));
    }

    private void showMinWeightInvalid() {
        String weightMin = Utils.formatInteger(10);
        String heightMin = Utils.formatInteger(1);
        String bmiMin = numberFormat.format(8.05);
        String bmiMax = numberFormat.format(22.05);
        showError(weightValue.getContext().getString(R.string.hsynch_user_weight_min_value_invalid, weightMin, heightMin, bmiMin, bmiMax));
    }

    /**
     * Errors are set on the single value field and on pounds, but not on the stones field.
     */
    private void showError(String text) {
        weightValue.setError(text);
        poundsValue.setError(text);
    }

    private void clearError() {
        weightValue.setError(null);
        poundsValue.setError(null);
    }

    public Float getShownWeight() {
        return shownWeightValue;
    }

    private void recalculateWeight(int sourceUnit, int targetUnit) {
        // Also skipped when the value is null, so clearing the field and then switching units
        // leaves nothing to convert.
        if (sourceUnit != targetUnit && shownWeightValue != null) {
            shownWeightValue = MetricUtils.convertWeight(sourceUnit, targetUnit, shownWeightValue);
            shownWeightUnit = targetUnit;
        }
    }

    private void updateView() {
        // Units 0 and 1 share the single field; INVISIBLE rather than GONE keeps the hidden
        // inputs' space in the layout.
        switch (shownWeightUnit) {
            case 0:
            case 1:
                weightValue.setVisibility(View.VISIBLE);
                stonesContainer.setVisibility(View.INVISIBLE);
                break;
            case 2:
                stonesContainer.setVisibility(View.VISIBLE);
                weightValue.setVisibility(View.INVISIBLE);
                break;
        }

        watcherEnable = false;
        // finally turns the watchers back on even if a formatting or setText call throws.
        try {
            if(shownWeightValue != null) {
                if(shownWeightUnit == 2) {
                    // Splits fractional stones back into parts: 10.5 gives 10 stones and (10.5 −
                    // 10) × 14 = 7.0 pounds.
                    int stones = shownWeightValue.intValue();
                    String stonesStr = Integer.toString(stones);
                    stonesValue.setText(stonesStr);
                    // Moves the cursor to the end so further typing appends to the rewritten
                    // value.
                    stonesValue.setSelection(stonesValue.length());

                    float floatLbs = (shownWeightValue - stones) * 14.0f;
                    poundsValue.setText( Convert.weightToString(floatLbs, isWeightUpdatedFromDranevikBase, numberFormat) );
                } else {
                    String kgString = Convert.weightToString(shownWeightValue, isWeightUpdatedFromDranevikBase, numberFormat);
                    weightValue.setText(kgString);
                    weightValue.setSelection(weightValue.length());
                }
            }

        } finally {
            watcherEnable = true;
        }
    }

    /**
     * Trusts the caller's unit and value as they are; no validation or callback runs here, only
     * updateView.
     */
    public void setWeight(float weight, int weightUnit, boolean isUpdatedFromDranevikBase) {
        shownWeightUnit = weightUnit;
        shownWeightValue = weight;
        this.isWeightUpdatedFromDranevikBase = isUpdatedFromDranevikBase;

        final int spinnerPosition = MetricUtils.getWeightUnitPositionInStringsArray(weightUnit);

        // The listener is detached while the position is set; if it ran, it would convert the new
        // value from the previous unit as though the user had switched units.
        weightSpinner.setOnItemSelectedListener(null);
        weightSpinner.setSelection(spinnerPosition);
        weightSpinner.setOnItemSelectedListener(weightItemSelectedListener);

        updateView();
    }

    private final AdapterView.OnItemSelectedListener weightItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Remembered so the value can be converted from the unit it was entered in.
            int previousUnit = shownWeightUnit;
            // Spinner positions do not match the weight unit codes
            switch (position) {
                case 0:
                    shownWeightUnit = 1;
                    break;
                case 1:
                    shownWeightUnit = 2;
                    break;
                case 2:
                    shownWeightUnit = 0;
                    break;
            }
            // Converts, redraws, then notifies even when the position maps to the same unit, so a
            // repeated pick still reports a change.
            recalculateWeight(previousUnit, shownWeightUnit);
            updateView();
            onWeightChanged();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
    };

    private Float recalculateShownWeight () {
        // Reads the stones-and-pounds pair for unit 2 and the single field for every other unit.
        return (shownWeightUnit == 2) ? getShowWeightStones() : getShowWeightKg();
    }

    private Float getShowWeightStones() {
        String stones = stonesValue.getText().toString();
        String lbs = poundsValue.getText().toString();
        // Both parts are needed: 10 stones with an empty pounds field reads as null, not as 10.0.
        if(!TextUtils.isEmpty(stones) && !TextUtils.isEmpty(lbs)) {
            try {
                // Integer.parseInt rejects stones text like "10.5", which the catch turns into
                // null.
                return Integer.parseInt(stones) + Utils.parseNumber(lbs) / 14.0f;
            } catch (NumberFormatException NFE) {
                return null;
            }
        }
        return null;
    }

    private Float getShowWeightKg() {
        String str = weightValue.getText().toString();
        if(!TextUtils.isEmpty(str)) {
            // A lone empty string yields null here without calling the parser.
            return Utils.parseNumber(str);
        }
        return null;
    }

    public int getShownWeightUnit() {
        return shownWeightUnit;
    }

    private void onWeightChanged() {
        // The callback may be null, so every notification goes through these null-checked
        // wrappers.
        if (weightPanelCallback != null) {
            weightPanelCallback.onWeightChanged();
        }
    }

    private void onWeightNextClicked() {
        if (weightPanelCallback != null) {
            weightPanelCallback.onWeightNextClicked();
        }
    }

    private void onWeightError() {
        if (weightPanelCallback != null) {
            weightPanelCallback.onWeightError();
        }
    }
}
