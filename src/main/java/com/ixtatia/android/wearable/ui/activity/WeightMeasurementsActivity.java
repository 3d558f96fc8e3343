/*
 * Shows WeightMeasurementsFragment in the shared container layout, and is opened through the
 * static start helper. The fragment is added only on first creation; after recreation the fragment
 * manager restores the existing one, so no second copy is stacked.
 */
package com.ixtatia.android.wearable.ui.activity;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixtatia.android.wearable.R;
import com.ixtatia.android.wearable.ui.fragment.WeightMeasurementsFragment;

public class WeightMeasurementsActivity extends DataActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, WeightMeasurementsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, WeightMeasurementsFragment.newInstance());
            transaction.commit();
        }
    }

}
