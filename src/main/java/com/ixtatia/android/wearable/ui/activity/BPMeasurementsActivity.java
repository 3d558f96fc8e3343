/*
 * Shows the blood-pressure measurements screen by placing a BPMeasurementsFragment in the fragment
 * container, on top of the data loading and change notification inherited from DataActivity.
 */
package com.ixtatia.android.wearable.ui.activity;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixtatia.android.wearable.R;
import com.ixtatia.android.wearable.ui.fragment.BPMeasurementsFragment;

public class BPMeasurementsActivity extends DataActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, BPMeasurementsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and adding again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction tx = getFragmentManager().beginTransaction();
            tx.add(R.id.fragment_container, BPMeasurementsFragment.newInstance());
            tx.commit();
        }
    }
}
