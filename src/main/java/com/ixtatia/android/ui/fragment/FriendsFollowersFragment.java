/*
 * Lists the current user's followers from a cursor loader and lets the user delete one or open the
 * invite screen. onCreateView builds the list and adapter, onActivityCreated starts the loader and
 * asks DataHelper to refresh followers, and the loader callbacks hand each new cursor to the
 * adapter. Deletes from the adapter's listener go back through DataHelper with the current user
 * id. The adapter is created in onCreateView so it exists before any load can finish.
 */
package com.ixtatia.android.ui.fragment;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixtatia.android.mvp.MvpApplication;
import com.ixtatia.android.R;
import com.ixtatia.android.datamodel.Follower;
import com.ixtatia.android.provider.DataHelper;
import com.ixtatia.android.ui.adapter.FollowerListAdapter;
import com.ixtatia.android.utils.BackPanelListViewHelper;

public class FriendsFollowersFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Keys the loader in the LoaderManager; each loader callback below acts only on this id.
     */
    private static final int FOLLOWER_LOADER_ID = 1;

    private ListView followerList;
    private FollowerListAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_friends_followers, container, false);
        init(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // initLoader reuses an existing loader with this id if there is one, otherwise calls
        // onCreateLoader.
        getLoaderManager().initLoader(FOLLOWER_LOADER_ID, null, this);
        // Requests a refresh of follower data; the updated rows reach the list through the
        // loader's cursor rather than through a return value.
        DataHelper.FollowerHelper.requestFollowerUpdate(getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_invite_friend, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.menu_invite_friend:
                displayInviteFriend();
                break;
            default:
                // Items this fragment does not handle fall through to the superclass and its
                // result.
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void displayInviteFriend() {
        Intent intent = InviteFriendFragment.getStartIntent(getActivity());
        startActivity(intent);
        // Called right after startActivity so the slide-in animation applies to that transition.
        getActivity().overridePendingTransition(R.anim.fragment_slide_in_bottom_to_top, R.anim.fragment_slide_out_top_to_bottom);
    }

    private void init(View rootView) {
        followerList = (ListView) rootView.findViewById(R.id.follower_list);
        // The adapter calls back with the follower to remove; the list then updates through the
        // loader once the data changes.
        adapter = new FollowerListAdapter(getActivity(), new FollowerListAdapter.OnFollowerDeleteListener() {
            @Override
            public void onDeleteFollower(Follower follower) {
                DataHelper.FollowerHelper.deleteFollower(getActivity(), MvpApplication.getApplication().getCurrentUserId(), follower);
            }
        });
        followerList.setAdapter(adapter);

        // hasBackPanel returns true for every position, so each row of the list gets a back panel.
        BackPanelListViewHelper listTouchListener = new BackPanelListViewHelper(followerList);
        listTouchListener.setCallbacks(new BackPanelListViewHelper.BackPanelCallbacks() {
            @Override
            public boolean hasBackPanel(int position) {
                return true;
            }
        });
    }
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Any id other than the follower one yields null.
        CursorLoader loader = null;
        switch (id) {
            case FOLLOWER_LOADER_ID:
                loader = DataHelper.FollowerHelper.getFollowersLoader(getActivity(), MvpApplication.getApplication().getCurrentUserId(), null);
                break;

        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case FOLLOWER_LOADER_ID:
                adapter.swapCursor(data);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case FOLLOWER_LOADER_ID:
                // Drops the adapter's cursor when the loader is reset, so the adapter stops
                // reading from a cursor the loader is releasing.
                adapter.swapCursor(null);
                break;
        }

    }
}
