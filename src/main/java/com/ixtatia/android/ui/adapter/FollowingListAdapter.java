/*
 * Binds followed-account rows from a cursor into swipeable list items with a delete button on a
 * back panel, and forwards delete taps to the caller's listener. newView inflates and wraps each
 * row once and caches the email text, arrow image and delete button in a ViewHolder. bindView
 * parses the cursor row into a Following, styles it, and tags the delete button with it so the
 * shared click listener can pass the right object back.
 */
package com.ixtatia.android.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtatia.android.R;
import com.ixtatia.android.datamodel.Following;
import com.ixtatia.android.provider.DataHelper;
import com.ixtatia.android.utils.BackPanelListViewHelper;

public class FollowingListAdapter extends CursorAdapter {

    private View.OnClickListener deleteListener;
    private OnFollowingDeleteListener onFollowingDeleteListener;

    public FollowingListAdapter(Context context, OnFollowingDeleteListener listener) {
        super(context, null, 0);
        onFollowingDeleteListener = listener;
        // A single listener is shared by all delete buttons and reads the Following from the
        // button's tag, so it depends on bindView having run. It does nothing if either the tag or
        // the delete listener is null.
        deleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() != null && onFollowingDeleteListener != null) {
                    onFollowingDeleteListener.onDeleteFollowing((Following) view.getTag());
                }
            }
        };
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = BackPanelListViewHelper.wrapListViewItem(context, R.layout.item_following, R.layout.view_back_panel_delete, parent);

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.email = (TextView) view.findViewById(R.id.email);
        viewHolder.arrow = (ImageView) view.findViewById(R.id.arrow);
        viewHolder.deleteButton = (Button) view.findViewById(R.id.back_panel_delete);
        viewHolder.deleteButton.setOnClickListener(deleteListener);

        view.setTag(viewHolder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        Following following = DataHelper.FollowingHelper.parseFollowing(cursor);

        // Approval sets both the email color and the arrow: an approved entry shows the arrow, and
        // any other entry hides it with GONE so it takes no space. When the email is null, only
        // the text is cleared.
        if (following.friendEmail != null) {
            viewHolder.email.setText(following.friendEmail);
            viewHolder.email.setTextColor(context.getResources().getColor(following.isApproved()
                    ? R.color.item_following_approved : R.color.item_following_not_approved));
            viewHolder.arrow.setVisibility(following.isApproved()
                    ? View.VISIBLE : View.GONE);
        } else {
            viewHolder.email.setText(null);
        }

        viewHolder.deleteButton.setTag(following);

        BackPanelListViewHelper.hideBackPanel(view);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        return view;
    }

    public static class ViewHolder {
        public TextView email;
        public ImageView arrow;
        public Button deleteButton;
    }

    public interface OnFollowingDeleteListener {
        void onDeleteFollowing(Following following);
    }
}
