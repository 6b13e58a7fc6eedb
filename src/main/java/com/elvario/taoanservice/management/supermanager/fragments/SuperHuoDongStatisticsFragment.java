/*
 * Shows two summary sections for one activity, one for people with audit state 2 (the "passed"
 * views) and one for state 3 (the "failed" views), each with a total count and up to five
 * portrait-and-name icons. The id and day range come from the fragment arguments in onCreate.
 * initView must run before any data arrives, because it sets the inflater, sizes and section views
 * that the render methods use. Each onResume issues one request per state, and each response is
 * routed by its state to setPassPersons or setFailPersons. Tapping a section opens the full list
 * screen for that state.
 */
package com.elvario.taoanservice.management.supermanager.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.ActivityPersonItem;
import com.elvario.taoanservice.management.entity.ActivityPersonListContent;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.huodong.SuperHuoDongBaoanListActivity;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.DisplayUtil;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;

public class SuperHuoDongStatisticsFragment extends Fragment implements View.OnClickListener {

    private TextView passedNumTv;
    private LinearLayout passedIconsLl;
    private View passedLl;
    private TextView failedNumTv;
    private LinearLayout failedIconsLl;
    private View failedLl;

    /**
     * Read from the arguments and forwarded to the list screen in onClick; the summary request
     * itself sends only huoDongId.
     */
    private int huoDongId;
    private String startDay;
    private String endDay;
    /**
     * Width and height in pixels of each portrait, and the width of each icon cell, computed in
     * initView.
     */
    private int iconW;
    private int DP_20;
    /**
     * Inflater from the application context, used to build each icon cell.
     */
    private LayoutInflater inflater;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, huoDongId stays 0 and both days stay null.
        if(bundle != null) {
            huoDongId = bundle.getInt("ID");
            startDay = bundle.getString("START_DAY");
            endDay = bundle.getString("END_DAY");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.super_huodong_statistics_fragment, null, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DP_20 = DisplayUtil.getRawPixel(getContext().getApplicationContext(), 20);
        // Fits five icons and six 20 dp gaps across the screen; for example, a 1080 px width with
        // DP_20 = 60 gives (1080 - 360) / 5 = 144 px per icon.
        iconW = (int)((float)(DisplayUtil.getScreenWidthHeight(getActivity())[0] - (DP_20 * 6)) / 5.0f);
        passedNumTv = rootView.findViewById(R.id.passedNumTv);
        passedIconsLl = rootView.findViewById(R.id.passedIconsLl);
        passedLl = rootView.findViewById(R.id.passedLl);
        passedLl.setOnClickListener(this);
        failedNumTv = rootView.findViewById(R.id.failedNumTv);
        failedIconsLl = rootView.findViewById(R.id.failedIconsLl);
        failedLl = rootView.findViewById(R.id.failedLl);
        failedLl.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the counts and icons refresh when the user returns from the
        // list screen.
        loadData(2);
        loadData(3);
    }

    @Override
    public void onClick(View v) {
        // The status extra tells the list screen which section was tapped: 2 for the passed
        // section, 3 for the failed one, matching the states used in loadData.
        Intent intent = new Intent(getContext(), SuperHuoDongBaoanListActivity.class);
        switch (v.getId()) {
            case R.id.passedLl:
                intent.putExtra("STATUS", 2);
                break;
            case R.id.failedLl:
                intent.putExtra("STATUS", 3);
                break;
        }
        intent.putExtra("HUODONG_ID", huoDongId);
        intent.putExtra("START_DAY", startDay);
        intent.putExtra("END_DAY", endDay);
        startActivity(intent);
    }

    /**
     * Fetches the first page for one audit state and hands the items and the server-side total to
     * the matching render method; only states 2 and 3 are rendered.
     */
    private void loadData(final int auditState) {
        HashMap<String,String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));
        // Asks for page 1 with size 5, so at most 5 icons show; the count shown is the total.
        ApiTool.getSuperActivityWorkerApplyPassOrFailList(getActivity().getApplicationContext(), headers, huoDongId, auditState, null,
                1, 5, new RestCallback() {
                    @Override
                    public void success(Object response) {
                        ActivityPersonListContent actStatisticsContent = (ActivityPersonListContent) response;
                        // The page list and the total are read from the same response, so the
                        // total can exceed the number of icons.
                        ArrayList<ActivityPersonItem> items = actStatisticsContent.getData().getList();
                        if(auditState == 2) {
                            setPassPersons(items, actStatisticsContent.getData().getTotal());
                        } else if(auditState == 3) {
                            setFailPersons(items, actStatisticsContent.getData().getTotal());
                        }
                    }

                    @Override
                    public void failed(ErrorModel error) {
                        DialogTool.showError(error.getCode(), error.getError(), getActivity());
                    }
                });
    }

    /**
     * Sets the count label, shows or hides the section, and appends one icon cell per person.
     */
    private void setPassPersons(ArrayList<ActivityPersonItem> passPersons, int total) {
        passedNumTv.setText("(" + total + ")");
        if(passPersons.size() == 0) {
            passedLl.setVisibility(View.GONE);
        } else {
            passedLl.setVisibility(View.VISIBLE);
            // Clears the icons left from the previous resume; without this, each reload would add
            // another set of icons.
            passedIconsLl.removeAllViews();
        }
        for(ActivityPersonItem passPerson : passPersons) {
            View rootView = inflater.inflate(R.layout.icon_layout, null);
            SimpleDraweeView iconView = rootView.findViewById(R.id.userIconView);
            LinearLayout.LayoutParams iconLp = (LinearLayout.LayoutParams) iconView.getLayoutParams();
            iconLp.width = iconW;
            iconLp.height = iconW;
            iconView.setLayoutParams(iconLp);
            // Prefers the person ID image and uses the face image URL only when the first is null.
            String portraitUri = passPerson.getPersonIdImageUrl() != null ? passPerson.getPersonIdImageUrl() : passPerson.getIdFaceUrl();
            iconView.setImageURI(portraitUri);

            TextView nameTv = rootView.findViewById(R.id.nameTv);
            nameTv.setText(passPerson.getFullName());
            // The cell is as wide as the icon and gets the same 20 dp left margin that the iconW
            // formula reserves.
            LinearLayout.LayoutParams rootLp = new LinearLayout.LayoutParams(iconW, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootLp.leftMargin = DP_20;
            passedIconsLl.addView(rootView, rootLp);
        }
    }

    /**
     * Mirrors setPassPersons for the failed section.
     */
    private void setFailPersons(ArrayList<ActivityPersonItem> failPersons, int total) {
        failedNumTv.setText("(" + total + ")");
        if(failPersons.size() == 0) {
            failedLl.setVisibility(View.GONE);
        } else {
            failedLl.setVisibility(View.VISIBLE);
            // Clears the icons from the previous load so that reloads do not stack them.
            failedIconsLl.removeAllViews();
        }
        for(ActivityPersonItem failPerson : failPersons) {
            View rootView = inflater.inflate(R.layout.icon_layout, null);
            SimpleDraweeView iconView = rootView.findViewById(R.id.userIconView);
            LinearLayout.LayoutParams iconLp = (LinearLayout.LayoutParams) iconView.getLayoutParams();
            iconLp.width = iconW;
            iconLp.height = iconW;
            iconView.setLayoutParams(iconLp);
            // The same portrait fallback as in the passed section.
            String portraitUri = failPerson.getPersonIdImageUrl() != null ? failPerson.getPersonIdImageUrl() : failPerson.getIdFaceUrl();
            iconView.setImageURI(portraitUri);

            TextView nameTv = rootView.findViewById(R.id.nameTv);
            nameTv.setText(failPerson.getFullName());

            LinearLayout.LayoutParams rootLp = new LinearLayout.LayoutParams(iconW, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootLp.leftMargin = DP_20;
            failedIconsLl.addView(rootView, rootLp);
        }
    }
}
