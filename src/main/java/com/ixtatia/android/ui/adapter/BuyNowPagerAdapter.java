/*
 * Supplies a five-page fragment pager in which each page is a BuyNowFragment built from the item
 * that BuyNowItemsHelper returns for that page's index. The pager reads getCount for the page
 * total and calls getItem whenever it needs to create a page's fragment.
 */
package com.ixtatia.android.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixtatia.android.ui.fragment.BuyNowFragment;
import com.ixtatia.android.utils.BuyNowItem;
import com.ixtatia.android.utils.BuyNowItemsHelper;

public class BuyNowPagerAdapter extends FragmentStatePagerAdapter {

    public BuyNowPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        BuyNowItem item = null;

        // Positions 0 through 4 each fetch the helper item with the same index. Any other position
        // would leave item null, but getCount keeps the pager within 0 to 4.
        switch (position) {

            case 0:
                item = BuyNowItemsHelper.getBuyNowItem(0);
                break;

            case 1:
                item = BuyNowItemsHelper.getBuyNowItem(1);
                break;

            case 2:
                item = BuyNowItemsHelper.getBuyNowItem(2);
                break;

            case 3:
                item = BuyNowItemsHelper.getBuyNowItem(3);
                break;

            case 4:
                item = BuyNowItemsHelper.getBuyNowItem(4);
                break;
        }

        return BuyNowFragment.newInstance(item);
    }

    @Override
    public int getCount() {
        return 5;
    }
}
