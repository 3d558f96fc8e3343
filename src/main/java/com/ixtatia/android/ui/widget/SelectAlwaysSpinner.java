/*
 * Spinner that notifies its OnItemSelectedListener even when the requested position is already
 * selected; a plain Spinner calls the listener only when the selection changes.
 */
package com.ixtatia.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class SelectAlwaysSpinner extends Spinner {

    public SelectAlwaysSpinner(Context context) {
        super(context);
    }

    public SelectAlwaysSpinner(Context context, int mode) {
        super(context, mode);
    }

    public SelectAlwaysSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectAlwaysSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SelectAlwaysSpinner(Context context, AttributeSet attrs, int defStyle, int mode) {
        super(context, attrs, defStyle, mode);
    }

    @Override
    public void setSelection(int position, boolean animate) {
        // The comparison must come before super.setSelection, because afterwards the position
        // would always match.
        boolean sameSelected = position == getSelectedItemPosition();
        OnItemSelectedListener onItemSelectedListener = getOnItemSelectedListener();
        super.setSelection(position, animate);

        // Only the repeated-position case is handled here; for a new position the base Spinner
        // delivers the callback itself, so calling it here too would notify twice.
        if (sameSelected && onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }

    @Override
    public void setSelection(int position) {
        // Same steps as the two-argument overload, for callers that pass no animate flag.
        boolean sameSelected = position == getSelectedItemPosition();
        OnItemSelectedListener onItemSelectedListener = getOnItemSelectedListener();
        super.setSelection(position);

        if (sameSelected && onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }

}
