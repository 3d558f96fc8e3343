/*
 * Form for inviting a friend by email. The invite button starts disabled, and a text watcher
 * re-runs validation after every edit, enabling the button only for a valid, non-empty address. A
 * click rejects the user's own email and any email already among the user's followers; otherwise
 * it asks DataHelper to send the invite and closes the activity. showEmailError is false until the
 * first click and is passed to Validator on every check.
 */
package com.ixtatia.android.ui.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ixtatia.android.mvp.MvpApplication;
import com.ixtatia.android.R;
import com.ixtatia.android.datamodel.Follower;
import com.ixtatia.android.provider.DataHelper;
import com.ixtatia.android.ui.activity.InviteFriendActivity;
import com.ixtatia.android.utils.Validator;

public class InviteFriendFragment extends Fragment {

    private View rootView;
    private EditText emailEdit;
    private Button inviteFriendButton;
    /**
     * Passed as the last argument to Validator; set to true on the first invite attempt and never
     * reset.
     */
    private boolean showEmailError;


    /**
     * Intent that opens InviteFriendActivity; FriendsFollowersFragment uses it for its invite menu
     * item.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, InviteFriendActivity.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_invite_friend, container, false);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().getActionBar().setTitle(R.string.invite_friend);
        emailEdit = (EditText) rootView.findViewById(R.id.invite_friend_email);
        setEmailTextChangedListener();
        inviteFriendButton = (Button) rootView.findViewById(R.id.invite_friend_btn);
        inviteFriendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doInviteFriend();
            }
        });
        // Stays disabled until the text watcher sees input that passes validation.
        inviteFriendButton.setEnabled(false);
    }

    private void setEmailTextChangedListener() {
        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                isEmailValid();
            }
        });
    }

    private boolean isEmailValid() {
        boolean isValid = Validator.isEmailValid(emailEdit, R.string.msg_email_format_invalid, R.string.msg_field_not_empty, showEmailError);
        // The non-short-circuit & evaluates both sides; the button is enabled only when the
        // validator passes and the text is not empty.
        inviteFriendButton.setEnabled(isValid & !TextUtils.isEmpty(emailEdit.getText().toString()));
        return isValid;
    }

    private void doInviteFriend() {
        String email = emailEdit.getText().toString();
        showEmailError = true;
        if (email.equals(MvpApplication.getApplication().getCurrentUserEmail())) {
            emailEdit.setError(getString(R.string.msg_email_match_self));
            inviteFriendButton.setEnabled(false);
        } else {
            setEmailTextChangedListener();
            // A non-null result means this email is already stored as a follower of the current
            // user.
            Follower follower = DataHelper.FollowerHelper.getFollowersByEmail(getActivity(),MvpApplication.getApplication().getCurrentUserId(), emailEdit.getText().toString());
            if (follower != null) {
                emailEdit.setError(getString(R.string.msg_email_already_used));
                inviteFriendButton.setEnabled(false);
            } else {
                DataHelper.FollowerHelper.inviteFollower(getActivity(), MvpApplication.getApplication().getCurrentUserId(), emailEdit.getText().toString());
                // The invite is requested through DataHelper and the activity closes at once,
                // returning to the previous screen.
                getActivity().finish();
            }
        }
    }
}
