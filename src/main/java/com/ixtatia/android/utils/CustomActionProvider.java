/*
 * Supplies a toolbar action view that is a single overflow icon, which opens a PopupMenu built
 * from R.menu.share_menu. The click listener can be set before or after the view exists.
 * setOnMenuItemClickListener stores it and applies it to any current menu, and onCreateActionView
 * applies a stored listener when it builds a new menu.
 */
package com.ixtatia.android.utils;

import android.content.Context;
import android.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.ixtatia.android.R;

public class CustomActionProvider extends ActionProvider {
    private Context context;
    private PopupMenu menu;
    private PopupMenu.OnMenuItemClickListener listener;

    public CustomActionProvider(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateActionView() {
        LayoutInflater layoutInflater = (LayoutInflater) context

                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so the icon is only held by this throwaway LinearLayout until
        // it is detached below.
        LinearLayout view = (LinearLayout) layoutInflater.inflate(

                R.layout.toolbar_overflow_item, null);

        ImageView moreButton = (ImageView) view.findViewById(R.id.contextual_overflow);

        // Each call builds a fresh PopupMenu and replaces the field, so later listener changes
        // reach only the newest menu.
        menu = new PopupMenu(context, moreButton);
        menu.inflate(R.menu.share_menu);

        if (listener != null) {
            menu.setOnMenuItemClickListener(listener);
        }

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.show();
            }
        });

        // The icon must be removed from the inflated layout before it is returned, because a view
        // that still has a parent cannot be attached to the toolbar.
        view.removeView(moreButton);
        return moreButton;

    }

    public void setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener listener) {
        this.listener = listener;
        if (menu != null) {
            menu.setOnMenuItemClickListener(listener);
        }
    }


}
