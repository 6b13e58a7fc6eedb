package com.elvario.taoanservice.management.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * State-saving pager adapter over a list of fragments, with the page titles a tab strip shows;
 * titles and fragments go by the same index.
 */
public class WithTitleViewStatePagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> fragmentList;
    /**
     * The list must hold at least as many entries as fragmentList, since getPageTitle reads the
     * same index.
     */
    private ArrayList<String> titles;

    public WithTitleViewStatePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList, ArrayList<String> titles) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragments alone; the titles do not affect it.
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException when titles is shorter than the fragment list.
        return titles.get(position);
    }
}
