/*
 * One marketing page of the sign-in flow. onCreateView inflates its layout and keeps the root
 * view. onActivityCreated then finds the label and note in that root, sets their fonts and takes
 * the host activity as the callback.
 */
package com.ixtatia.android.ui.fragment;

import androidx.fragment.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtatia.android.R;
import com.ixtatia.android.ui.activity.SignActivityCallback;
import com.ixtatia.android.utils.CustomFonts;

public class SignMarketing0Fragment extends Fragment {

    private View rootView;
    private TextView labelText;
    private TextView noteText;
    private SignActivityCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sign_in0, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host activity is cast directly, so hosting this fragment in an activity that does
        // not implement SignActivityCallback throws ClassCastException here.
        callback = (SignActivityCallback) getActivity();

        labelText = (TextView) rootView.findViewById(R.id.label);
        labelText.setTypeface(CustomFonts.getInstance().getTypeface(getActivity(),
                "fonts/BrandonGrotesqueLight.otf"));

        noteText = (TextView) rootView.findViewById(R.id.note);
        // The note uses the platform's light sans-serif family rather than the bundled font asset
        // the label loads.
        noteText.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
