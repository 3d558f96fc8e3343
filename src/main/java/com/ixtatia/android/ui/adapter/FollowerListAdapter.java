/*
 * Binds follower rows from a database cursor into swipeable list items whose back panel holds a
 * delete button, and reports delete taps to a listener supplied by the caller. newView builds each
 * row once and caches its views in a ViewHolder. bindView then parses the cursor's current row
 * into a Follower, sets the email text and color, and stores the Follower on the delete button so
 * that the one shared click listener knows which row was tapped.
 */
package com.ixtatia.android.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.ixtatia.android.R;
import com.ixtatia.android.datamodel.Follower;
import com.ixtatia.android.provider.DataHelper;
import com.ixtatia.android.utils.BackPanelListViewHelper;

public class FollowerListAdapter extends CursorAdapter {

    private View.OnClickListener deleteListener;
    private OnFollowerDeleteListener onFollowerDeleteListener;

    public FollowerListAdapter(Context context, OnFollowerDeleteListener listener) {
        // Starts with no cursor and flags 0, so rows appear only after a cursor is supplied later,
        // and the adapter neither requeries nor observes content on its own.
        super(context, null, 0);
        onFollowerDeleteListener = listener;
        // One listener serves every row and reads the Follower from the tapped button's tag. A tap
        // is ignored when the tag is still null because no bind has run yet, or when no delete
        // listener was given.
        deleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() != null && onFollowerDeleteListener != null) {
                    onFollowerDeleteListener.onDeleteFollower((Follower) view.getTag());
                }
            }
        };
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = BackPanelListViewHelper.wrapListViewItem(context, R.layout.item_person, R.layout.view_back_panel_delete, parent);

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.email = (TextView) view.findViewById(R.id.email);
        viewHolder.deleteButton = (Button) view.findViewById(R.id.back_panel_delete);
        viewHolder.deleteButton.setOnClickListener(deleteListener);

        view.setTag(viewHolder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        Follower follower = DataHelper.FollowerHelper.parseFollower(cursor);

        if (follower.friendEmail != null) {
            viewHolder.email.setText(follower.friendEmail);
            viewHolder.email.setTextColor(context.getResources().getColor(follower.isApproved()
                    ? R.color.item_following_approved : R.color.item_following_not_approved));
        } else {
            viewHolder.email.setText(null);
        }

        viewHolder.deleteButton.setTag(follower);

        BackPanelListViewHelper.hideBackPanel(view);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        return view;
    }

    public static class ViewHolder {
        public TextView email;
        public Button deleteButton;
    }

    public interface OnFollowerDeleteListener {
        void onDeleteFollower(Follower follower);
    }
}
