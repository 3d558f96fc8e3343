/*
 * One marketing page of the sign-in flow: it inflates its own layout and, once the host activity
 * exists, gives the label its font.
 */
package com.ixtatia.android.ui.fragment;

import androidx.fragment.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtatia.android.R;
import com.ixtatia.android.utils.CustomFonts;

public class SignMarketing1Fragment extends Fragment {

    private View rootView;
    private TextView labelText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sign_in1, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // rootView was set in onCreateView, which runs before onActivityCreated, so this lookup
        // finds the inflated layout. The typeface comes from the bundled asset through
        // CustomFonts.
        labelText = (TextView) rootView.findViewById(R.id.label);
        labelText.setTypeface(CustomFonts.getInstance().getTypeface(getActivity(),
                "fonts/BrandonGrotesqueLight.otf"));
    }

}
