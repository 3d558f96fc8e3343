/*
 * Renders a navigation menu whose items are integer values, each mapped to a title, an icon and a
 * title color, with at most one position shown as selected. getView reuses or inflates an
 * item_menu row, caches its title and icon in a ViewHolder, and passes it to setupView. setupView
 * looks up the item and styles it according to whether its position equals selectedPosition, and
 * selectItem changes that position and redraws the list.
 */
package com.ixtatia.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtatia.android.R;

import java.util.List;

public class MenuListAdapter extends ArrayAdapter<Integer> {

    /**
     * Holds a list position, not an item value; -1 matches no position, so nothing is highlighted
     * until a selection is given.
     */
    private int selectedPosition = -1;

    public MenuListAdapter(Context context, List<Integer> itemsRes) {
        super(context, R.layout.item_menu, itemsRes);
    }

    /**
     * Sets the starting highlight directly, with no refresh, since the adapter has not drawn
     * anything yet.
     */
    public MenuListAdapter(Context context, List<Integer> itemsRes, int selectedPosition) {
        this(context, itemsRes);
        this.selectedPosition = selectedPosition;
    }

    /**
     * Example: selectItem(2) stores 2 and calls notifyDataSetChanged, so the list rebinds its
     * visible rows. Row 2 then gets its selected icon and the active title color, and the
     * previously selected row goes back to its plain icon and normal color.
     */
    public void selectItem(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    // Each item is a title string resource; it picks the matching icon, highlighted when selected
    public void setupView(int position, ViewHolder viewHolder) {
        // getItem returns an Integer that is unboxed here, so a null entry would throw a
        // NullPointerException.
        int itemRes = getItem(position);

        // Each case value is also passed to setText, so it serves as a string resource id. The
        // branches differ only in their pair of icon ids, the first for the selected state and the
        // second for the normal one. A value that matches no case leaves the row's title, icon and
        // color as they were.
        switch(itemRes) {
            case 2131427351:
                viewHolder.title.setText(2131427351);

                if (position == selectedPosition) {
                    viewHolder.image.setImageResource(2130837654);
                    viewHolder.title.setTextColor(getColor(R.color.item_menu_title_active_color));
                } else {
                    viewHolder.image.setImageResource(2130837653);
                    viewHolder.title.setTextColor(getColor(R.color.item_menu_title_color));
                }
                break;

            case 2131427354:
                viewHolder.title.setText(2131427354);
                
                if (position == selectedPosition) {
                    viewHolder.image.setImageResource(2130837656);
                    viewHolder.title.setTextColor(getColor(R.color.item_menu_title_active_color));
                } else {
                    viewHolder.image.setImageResource(2130837655);
                    viewHolder.title.setTextColor(getColor(R.color.item_menu_title_color));
                }
                break;

            case 2131427388:
                viewHolder.title.setText(2131427388);
                
                if (position == selectedPosition) {
                    viewHolder.image.setImageResource(2130837658);
                    viewHolder.title.setTextColor(getColor(R.color.item_menu_title_active_color));
                } else {
                    viewHolder.image.setImageResource(2130837657);
                    viewHolder.title.setTextColor(getColor(R.color.item_menu_title_color));
                }
                break;

            case 2131427397:
                viewHolder.title.setText(2131427397);
                
                if (position == selectedPosition) {
                    viewHolder.image.setImageResource(2130837660);
                    viewHolder.title.setTextColor(getColor(R.color.item_menu_title_active_color));
                } else {
                    viewHolder.image.setImageResource(2130837659);
                    viewHolder.title.setTextColor(getColor(R.color.item_menu_title_color));
                }
                break;

            case 2131427414:
                viewHolder.title.setText(2131427414);
                
                if (position == selectedPosition) {
                    viewHolder.image.setImageResource(2130837662);
                    viewHolder.title.setTextColor(getColor(R.color.item_menu_title_active_color));
                } else {
                    viewHolder.image.setImageResource(2130837661);
                    viewHolder.title.setTextColor(getColor(R.color.item_menu_title_color));
                }
                break;

            case 2131427456:
                viewHolder.title.setText(2131427456);
                
                if (position == selectedPosition) {
                    viewHolder.image.setImageResource(2130837664);
                    viewHolder.title.setTextColor(getColor(R.color.item_menu_title_active_color));
                } else {
                    viewHolder.image.setImageResource(2130837663);
                    viewHolder.title.setTextColor(getColor(R.color.item_menu_title_color));
                }
                break;

            case 2131427518:
                viewHolder.title.setText(2131427518);
            
                if (position == selectedPosition) {
                    viewHolder.image.setImageResource(2130837666);
                    viewHolder.title.setTextColor(getColor(R.color.item_menu_title_active_color));
                } else {
                    viewHolder.image.setImageResource(2130837665);
                    viewHolder.title.setTextColor(getColor(R.color.item_menu_title_color));
                }
                break;

            case 2131427553:
                viewHolder.title.setText(2131427553);
            
                if (position == selectedPosition) {
                    viewHolder.image.setImageResource(2130837668);
                    viewHolder.title.setTextColor(getColor(R.color.item_menu_title_active_color));
                } else {
                    viewHolder.image.setImageResource(2130837667);
                    viewHolder.title.setTextColor(getColor(R.color.item_menu_title_color));
                }
                break;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a recycled row whose ViewHolder, set in the inflate branch,
        // saves repeated findViewById lookups. Every row is restyled by setupView because a
        // recycled row still carries the state of the position it showed before.
        ViewHolder viewHolder;
        
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_menu, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        setupView(position, viewHolder);

        return convertView;
    }

    /**
     * Reads a color resource through the adapter's context; it supplies both the active and the
     * normal title colors.
     */
    private int getColor(int id) {
        return getContext().getResources().getColor(id);
    }

    private static class ViewHolder {
        public ImageView image;
        public TextView title;
    }
}
