/*
 * Lists the quick guide topics, pairing each string resource in the given list with its title and
 * a matching guide image in an item_quick_guide row. getView inflates a row only when none is
 * recycled, keeps its title and image views in a ViewHolder, and lets setupView fill them for the
 * position.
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

public class QuickGuideAdapter extends ArrayAdapter<Integer> {

	/**
	 * The same list object passed to the superclass, which setupView reads by position.
	 */
	private List<Integer> resources;

	public QuickGuideAdapter(Context context, List<Integer> resources) {
        super(context, R.layout.item_quick_guide, resources);
        this.resources = resources;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder viewHolder;
        if (convertView == null) {
        	viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_quick_guide, parent, false);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(viewHolder);
        } else {
        	viewHolder = (ViewHolder) convertView.getTag();
        }

        setupView(position, viewHolder);

        return convertView;
    }

    private void setupView(int position, ViewHolder viewHolder) {

    	// Switching on the Integer unboxes it, so a null entry throws a NullPointerException. Only
    	// four string ids have a case, and each sets the title to that id and picks one of four
    	// guide images. Any other id leaves a recycled row's previous title and image in place.
    	switch(resources.get(position)) {
            case R.string.measuring_procedure:
                viewHolder.title.setText(R.string.measuring_procedure);
                viewHolder.image.setImageResource(R.drawable.svg_quick_guide_1);
                break;

            case R.string.delete_measurements:
                viewHolder.title.setText(R.string.delete_measurements);
                viewHolder.image.setImageResource(R.drawable.svg_quick_guide_2);
                break;

            case R.string.share_measurements:
                viewHolder.title.setText(R.string.share_measurements);
                viewHolder.image.setImageResource(R.drawable.svg_quick_guide_3);
                break;

            case R.string.detailed_view:
                viewHolder.title.setText(R.string.detailed_view);
                viewHolder.image.setImageResource(R.drawable.svg_quick_guide_4);
                break;

    	}
    }

	private class ViewHolder {
        TextView title;
        ImageView image;
    }
}
