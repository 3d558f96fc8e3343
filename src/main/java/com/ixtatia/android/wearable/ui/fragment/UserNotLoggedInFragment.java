/*
 * Inflates a fixed layout with no arguments or state; newInstance is only a plain constructor
 * call.
 */
package com.ixtatia.android.wearable.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtatia.android.wearable.R;

/**
 * Covers the menu while nobody is logged in to the app on the phone.
 */
public class UserNotLoggedInFragment extends Fragment {

    public static UserNotLoggedInFragment newInstance() {
        return new UserNotLoggedInFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false since the fragment manager adds the view to the container.
        return inflater.inflate(R.layout.fragment_user_not_logged_in, container, false);
    }
}
