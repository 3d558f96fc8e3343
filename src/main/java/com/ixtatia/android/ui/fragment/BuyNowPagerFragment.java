/*
 * Hosts the buy-now carousel: a ViewPager filled by BuyNowPagerAdapter, a PagerIndicator bound to
 * that pager, and a button that opens the shop page in a browser. The fragment registers itself as
 * the indicator's callback, so page changes come back through onPageChanged, which swaps the
 * indicator's dot drawables for some pages. It also clears the options menu and sets the activity
 * title once the activity exists.
 */
package com.ixtatia.android.ui.fragment;

import androidx.fragment.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixtatia.android.R;
import com.ixtatia.android.ui.adapter.BuyNowPagerAdapter;
import com.ixtatia.android.ui.widget.PagerIndicator;

public class BuyNowPagerFragment extends Fragment implements PagerIndicator.Callback {
    private static final String DRANEVIK_CUSTOMER_URL = "https://www.shop.example/buy-now-mobile-2/";

    private View rootView;
    private PagerIndicator pagerIndicator;
    public static BuyNowPagerFragment newInstance(){
        return new BuyNowPagerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_buy_now, null, false);
        // Needed for onCreateOptionsMenu to be called at all, which is where the menu gets
        // cleared.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewPager buyNowFragmentPager = (ViewPager) rootView.findViewById(R.id.buy_now_fragment_pager);
        // The pages are fragments nested inside this one, so the child fragment manager owns them.
        buyNowFragmentPager.setAdapter(new BuyNowPagerAdapter(getChildFragmentManager()));
        pagerIndicator = (PagerIndicator) rootView.findViewById(R.id.pager_indicator);
        pagerIndicator.setPager(buyNowFragmentPager);
        // From here on the indicator reports page changes to onPageChanged below.
        pagerIndicator.setCallback(this);

        Button buyNowButton = (Button) rootView.findViewById(R.id.buy_now_btn);
        buyNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with an https URI lets the system choose an app that can show the
                // web page.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(DRANEVIK_CUSTOMER_URL));
                startActivity(browserIntent);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes any items the activity or other fragments added, so this screen shows no menu
        // actions.
        menu.clear();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.msg_buy_title);
    }

    @Override
    public void onPageChanged(int position) {
        changePagerIndicators(position);
    }
    // Pages 3 and 4 switch the indicator to a different set of drawables
    private void changePagerIndicators(int position){
        Resources r = getResources();
        // Positions other than 3 and 4 change nothing, so after visiting page 4 and swiping back
        // to page 1 the indicator keeps the drawables from page 4 until page 3 is reached again.
        switch (position){
            case 3:
                // Drawables are loaded anew on each change to page 3 or 4.
                Drawable activeDrawable = r.getDrawable(R.drawable.ic_pager_item_active);
                Drawable inactiveDrawable = r.getDrawable(R.drawable.ic_pager_item_inactive);
                pagerIndicator.setCircleDrawables(activeDrawable, inactiveDrawable);
                break;
            case 4:
                Drawable activeD = r.getDrawable(R.drawable.ic_pager_item_white_active);
                Drawable inactiveD = r.getDrawable(R.drawable.ic_pager_item_white_inactive);
                pagerIndicator.setCircleDrawables(activeD, inactiveD);
                break;
        }
    }
}
