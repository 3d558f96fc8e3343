/*
 * Shows a list of help pages in a ViewPager; each page is inflated from the layout given to the
 * constructor and filled with one HelpItem's text and image. The list starts empty, so there are
 * no pages until setHelpItems supplies items.
 */
package com.ixtatia.android.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtatia.android.R;
import com.ixtatia.android.utils.HelpItem;

import java.util.ArrayList;
import java.util.List;

public class HelpPagerAdapter extends PagerAdapter {

    private List<HelpItem> helpItems;
    private LayoutInflater inflater;
    private int layoutRes;

    public HelpPagerAdapter(Context context, int layoutRes) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        helpItems = new ArrayList<>();
        this.layoutRes = layoutRes;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key object, so a page matches its
        // key by identity.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return helpItems.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager destroy and rebuild all pages on each
        // notifyDataSetChanged, so pages built from an old list are replaced by ones from the new
        // list.
        return POSITION_NONE;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        HelpItem helperItem = helpItems.get(position);
        View view = inflater.inflate(layoutRes, container, false);
        TextView helpText = (TextView) view.findViewById(R.id.info_text);
        ImageView helpImage = (ImageView) view.findViewById(R.id.fullscreen_content);
        Typeface robotoLightTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        helpText.setTypeface(robotoLightTypeface);
        helpText.setText(helperItem.getStringResource());
        helpImage.setImageResource(helperItem.getDrawableResource());

        container.addView(view);

        return view;
    }

    public void setHelpItems(List<HelpItem> helpItems) {
        // The list reference is kept as given rather than copied, and its size becomes the page
        // count.
        this.helpItems = helpItems;
        notifyDataSetChanged();
    }
}
