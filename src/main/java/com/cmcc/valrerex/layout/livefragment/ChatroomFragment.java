/*
 * Holds the chat room id passed in through the arguments and inflates fragment_chatroom. It loads
 * no data object, and refreshUI does nothing.
 */
package com.cmcc.valrerex.layout.livefragment;

import android.os.Bundle;

import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.layout.R;

public class ChatroomFragment extends BaseFragment {

    public static final String ARG_ID = "arg_id";
    private String mId;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_chatroom;
    }

    @Override
    protected void setupView() {
        super.setupView();

        if (getArguments() != null) {
            // Reads the id with an untyped get and a cast to String; mId stays null if no
            // arguments were set.
            mId = (String) getArguments().get(ARG_ID);
        }
    }

    /**
     * The id goes into the arguments so that setupView can read it back.
     */
    public static ChatroomFragment newInstance(String id) {
        ChatroomFragment fragment = new ChatroomFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject dataObject, int info) {

    }


}
