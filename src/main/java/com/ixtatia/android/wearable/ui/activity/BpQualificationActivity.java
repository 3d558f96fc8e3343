/*
 * Displays a systolic and diastolic pair passed as string extras, with a qualification text and a
 * pressure icon tinted by the level that BpLevelConstants derives from both values. Callers build
 * the launch intent with createStartIntent. The views are filled only after the WatchViewStub has
 * inflated its layout, because init looks up views inside that layout.
 */
package com.ixtatia.android.wearable.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.widget.TextView;

import com.ixtatia.android.wearable.R;
import com.ixtatia.shared.utils.BpLevelConstants;

public class BpQualificationActivity extends Activity {

    private static final String EXTRA_SYS = "com.ixtatia.android.wearable.extra.SYS";
    private static final String EXTRA_DIA = "com.ixtatia.android.wearable.extra.DIA";

    /**
     * Values are passed and shown as strings. A null value is stored under its key, and the
     * matching getter then returns null.
     */
    public static Intent createStartIntent(Context context, String sys, String dia) {
        final Intent intent = new Intent(context, BpQualificationActivity.class);
        intent.putExtra(EXTRA_SYS, sys);
        intent.putExtra(EXTRA_DIA, dia);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualification);

        WatchViewStub stub = (WatchViewStub) findViewById(R.id.stub);
        // Before this callback the views looked up in init are not yet inflated, so init must not
        // run any earlier.
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                init();
            }
        });
    }

    private void init() {
        String sysValue = getSysValue();
        String diaValue = getDiaValue();

        TextView qualificationLabel = (TextView) findViewById(R.id.qualification_label);
        // Both BpLevelConstants calls take the diastolic value first and then the systolic value.
        qualificationLabel.setText(BpLevelConstants.getQualificationString(this, diaValue, sysValue));

        // mutate gives this drawable its own state, so the colour filter does not tint other uses
        // of the same ic_pressure resource.
        Drawable sysDrawable = getResources().getDrawable(R.drawable.ic_pressure).mutate();
        // SRC_ATOP keeps the icon's shape and paints the level colour over its opaque pixels.
        sysDrawable.setColorFilter(BpLevelConstants.getColorForLevel(this, diaValue, sysValue), PorterDuff.Mode.SRC_ATOP);
        TextView textSysValue = (TextView) findViewById(R.id.sys_value);
        textSysValue.setCompoundDrawablesRelativeWithIntrinsicBounds(sysDrawable, null, null, null);
        textSysValue.setText(sysValue);

        TextView textDiaValue = (TextView) findViewById(R.id.dia_value);
        textDiaValue.setText(diaValue);
    }

    /**
     * Returns null when the activity was launched without extras or without the systolic key.
     * getDiaValue follows the same rule for the diastolic key.
     */
    private String getSysValue() {
        final Bundle bundle = getIntent().getExtras();
        if (bundle == null || !bundle.containsKey(EXTRA_SYS)) {
            return null;
        }

        return bundle.getString(EXTRA_SYS);
    }

    private String getDiaValue() {
        final Bundle bundle = getIntent().getExtras();
        if (bundle == null || !bundle.containsKey(EXTRA_DIA)) {
            return null;
        }

        return bundle.getString(EXTRA_DIA);
    }
}
