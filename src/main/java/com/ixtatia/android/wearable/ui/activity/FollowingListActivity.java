/*
 * Shows the followed users' data by adding a FollowingListFragment once the WatchViewStub has
 * inflated its layout. Data loading and change notification are inherited from DataActivity.
 */
package com.ixtatia.android.wearable.ui.activity;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;

import com.ixtatia.android.wearable.R;
import com.ixtatia.android.wearable.ui.fragment.FollowingListFragment;

public class FollowingListActivity extends DataActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, FollowingListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_following_grid);

        // The fragment is added only on first creation, because on recreation the fragment manager
        // restores it. The transaction waits for the stub's inflation callback instead of running
        // directly in onCreate.
        if (savedInstanceState == null) {
            WatchViewStub stub = (WatchViewStub) findViewById(R.id.stub);
            stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
                @Override
                public void onLayoutInflated(WatchViewStub stub) {
                    FragmentTransaction tx = getFragmentManager().beginTransaction();
                    tx.add(R.id.fragment_container, FollowingListFragment.newInstance());
                    tx.commit();
                }
            });
        }
    }

}
