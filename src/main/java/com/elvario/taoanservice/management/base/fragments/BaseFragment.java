package com.elvario.taoanservice.management.base.fragments;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Base for the home tabs: keeps the host activity in mActivity from onAttach on, so it is set
 * before onCreateView runs.
 */
public class BaseFragment extends Fragment {
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity; any other Context throws
        // ClassCastException.
        mActivity = (Activity) context;
    }
}
