package com.elvario.taoanservice.management.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter over a fixed list of fragments, one page each; the fragments stay in memory.
 */
public class OrderPagerAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list is kept as is, not copied; after changing it, call notifyDataSetChanged.
     */
    private ArrayList<Fragment> fragmentList;

    public OrderPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // The position must be below getCount(), or the list throws IndexOutOfBoundsException.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
