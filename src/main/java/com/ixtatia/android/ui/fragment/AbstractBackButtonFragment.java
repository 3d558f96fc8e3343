/*
 * Base fragment that turns on the action bar's up arrow once the activity exists. When that arrow
 * is tapped, it restores the earlier title, hides the arrow and the soft keyboard, then reports
 * the back press to its parent fragment.
 */
package com.ixtatia.android.ui.fragment;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.ixtatia.android.utils.ui.ActivityUtils;
import com.ixtatia.android.utils.ui.KeyboardHelper;

public class AbstractBackButtonFragment extends Fragment {

    public interface Callback {
        void onBackPressed();
    }

    private Callback onBackCallback;
    private CharSequence previousTitle;
    protected ActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parent fragment must implement Callback, or this cast throws ClassCastException.
        onBackCallback = (Callback) getParentFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        actionBar = ActivityUtils.getActionBar(requireActivity());
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Saved here, once the activity exists, so onFragmentClosed can put back the title that
        // was showing before.
        previousTitle = actionBar.getTitle();

        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                onBack();
                break;
        }
        // Returns false for every item, home included.
        return false;
    }

    protected void onBack() {
        onFragmentClosed();
        onBackCallback.onBackPressed();
    }

    private void onFragmentClosed() {
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setTitle(previousTitle);
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }
}
