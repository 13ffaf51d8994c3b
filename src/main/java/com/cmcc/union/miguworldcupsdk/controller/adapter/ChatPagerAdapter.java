/*
 * Pages are served by index straight from the list that addFragment fills, and the page count is
 * that list's size.
 */
package com.cmcc.union.miguworldcupsdk.controller.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cmcc.union.miguworldcupsdk.controller.fragment.ChatListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the chat tab (full-court chat, team chat), in the order they are added.
 */
public class ChatPagerAdapter extends FragmentPagerAdapter {
    private final List<ChatListFragment> fragments = new ArrayList<>();

    public ChatPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(ChatListFragment fragment) {
        fragments.add(fragment);
        // Tells the attached pager that the page count has changed, so it reads the new count and
        // can show the added fragment.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // The pager passes a position below getCount; an index outside the list would throw
        // IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
