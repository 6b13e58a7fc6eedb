/*
 * Shows two rows of applicant avatars for one activity: people fetched with audit state 2 go in
 * the "passed" row and those with state 3 in the "failed" row, each with a total in brackets.
 * onCreate reads the activity id and day range from the arguments. onResume sends one request per
 * state, and each callback passes the list to the setter for that row, which rebuilds the row's
 * icons. The icon size is worked out once in initView and shared by both setters. Tapping a row
 * opens HuoDongBaoanListActivity with the same id, days and that row's state.
 */
package com.elvario.taoanservice.management.companymanager.huodong.fragments;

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
import com.elvario.taoanservice.management.companymanager.huodong.HuoDongBaoanListActivity;
import com.elvario.taoanservice.management.entity.ActivityPersonItem;
import com.elvario.taoanservice.management.entity.ActivityPersonListContent;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.DisplayUtil;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;

public class HuoDongStatisticsFragment extends Fragment implements View.OnClickListener {

    private TextView passedNumTv;
    private LinearLayout passedIconsLl;
    private View passedLl;

    private TextView failedNumTv;
    private LinearLayout failedIconsLl;
    private View failedLl;

    private LayoutInflater inflater;
    /**
     * Holds 20 dp as raw pixels from DisplayUtil. It serves both as the left gap before each icon
     * and in the iconW formula.
     */
    private int DP_20;
    /**
     * Side length in pixels of each square avatar, also used as its cell width. It is set in
     * initView, which runs before onResume starts the requests that read it.
     */
    private int iconW;

    /**
     * With no arguments these stay 0 and null, and they are still sent on to the request and the
     * list screen.
     */
    private int huoDongId;
    private String startDay;
    private String endDay;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            huoDongId = bundle.getInt("ID");
            startDay = bundle.getString("START_DAY");
            endDay = bundle.getString("END_DAY");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.huodong_statistics_fragment, null, false);
        initView(root);

        return root;
    }

    private void initView(View root) {
        // Kept in a field because the setters run later, inside network callbacks, where
        // onCreateView's inflater is not at hand.
        inflater =
                (LayoutInflater) getActivity().getApplicationContext().getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);

        DP_20 = DisplayUtil.getRawPixel(getContext().getApplicationContext(), 20);
        // Five icons and six DP_20 gaps fill the screen width: five left margins plus one spare
        // gap on the right. For a 1080 px screen with DP_20 = 60 this gives (1080 - 360) / 5 = 144
        // px per icon.
        iconW = (int) ((DisplayUtil
                .getScreenWidthHeight(getActivity())[0] - DP_20 * 6) / 5f);

        passedNumTv = root.findViewById(R.id.passedNumTv);
        passedIconsLl = root.findViewById(R.id.passedIconsLl);
        passedLl = root.findViewById(R.id.passedLl);
        // Both rows share this fragment as their listener, and onClick tells them apart by view
        // id.
        passedLl.setOnClickListener(this);

        failedNumTv = root.findViewById(R.id.failedNumTv);
        failedIconsLl = root.findViewById(R.id.failedIconsLl);
        failedLl = root.findViewById(R.id.failedLl);
        failedLl.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both rows reload on every resume, so the counts are fresh again after coming back from
        // the list screen.
        loadData(2);
        loadData(3);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(getContext(), HuoDongBaoanListActivity.class);
        switch (view.getId()) {
            case R.id.passedLl:
                // The STATUS extra matches the auditState that row was loaded with, so the list
                // screen shows the same group.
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
     * Only the first page of 5 items is requested, so each row shows at most 5 icons; the count in
     * brackets is the server total.
     */
    private void loadData(final int auditState) {
        HashMap<String, String> params = new HashMap<>();
        params.put("X-Auth-Token",
                SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));
        ApiTool.getCompanyActivityWorkerApplyList(
                getActivity(),
                params,
                huoDongId,
                auditState,
                null,
                1,
                5,
                new RestCallback() {
                    @Override
                    public void success(Object response) {
                        ActivityPersonListContent listContent =
                                (ActivityPersonListContent) response;
                        ArrayList<ActivityPersonItem> personItems =
                                listContent.getData().getList();

                        // auditState is captured by the anonymous callback. Only 2 and 3 are ever
                        // requested, and each fills its own row.
                        if (auditState == 2) {
                            setPassPersons(personItems, listContent.getData().getTotal());
                        } else if (auditState == 3) {
                            setFailPersons(personItems, listContent.getData().getTotal());
                        }
                    }

                    @Override
                    public void failed(ErrorModel error) {
                        // Each of the two requests reports its own error, so if both fail two
                        // dialogs can appear.
                        DialogTool.showError(error.getCode(), error.getError(), getActivity());
                    }
                }
        );
    }

    private void setPassPersons(ArrayList<ActivityPersonItem> personItems, int total) {
        // The count is written before the empty check, so it is updated even when the row is then
        // hidden.
        passedNumTv.setText("(" + total + ")");
        // An empty list hides the whole row, count included. Earlier icons are not removed here;
        // they stay out of sight until a non-empty load clears them.
        if (personItems.size() == 0) {
            passedLl.setVisibility(View.GONE);
        } else {
            passedLl.setVisibility(View.VISIBLE);
            // Clearing first stops repeated onResume loads from appending duplicate icons.
            passedIconsLl.removeAllViews();
            for (final ActivityPersonItem personItem : personItems) {
                View iconLayout = inflater.inflate(R.layout.icon_layout, null);
                SimpleDraweeView userIconView = iconLayout.findViewById(R.id.userIconView);
                LinearLayout.LayoutParams iconParam =
                        (LinearLayout.LayoutParams) userIconView.getLayoutParams();
                // The avatar is made square with side iconW, to match the cell width given below.
                iconParam.width = iconW;
                iconParam.height = iconW;
                userIconView.setLayoutParams(iconParam);
                // The person-id image is preferred, and the face URL is used only when that one is
                // null.
                userIconView
                        .setImageURI(personItem.getPersonIdImageUrl() != null ?
                                personItem.getPersonIdImageUrl() :
                                personItem.getIdFaceUrl());
                TextView nameTv = iconLayout.findViewById(R.id.nameTv);
                nameTv.setText(personItem.getFullName());

                LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(iconW,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every cell, the first included, gets a DP_20 left margin, which is why the width
                // formula counts these gaps.
                linearParam.leftMargin = DP_20;

                passedIconsLl.addView(iconLayout, linearParam);
            }
        }
    }

    /**
     * Mirrors setPassPersons but works on the failed row's views, so a layout change made to one
     * setter needs to be made to the other as well.
     */
    private void setFailPersons(ArrayList<ActivityPersonItem> personItems, int total) {
        failedNumTv.setText("(" + total + ")");
        if (personItems.size() == 0) {
            failedLl.setVisibility(View.GONE);
        } else {
            failedLl.setVisibility(View.VISIBLE);
            failedIconsLl.removeAllViews();
            for (final ActivityPersonItem personItem : personItems) {
                View iconLayout = inflater.inflate(R.layout.icon_layout, null);
                SimpleDraweeView userIconView = iconLayout.findViewById(R.id.userIconView);
                LinearLayout.LayoutParams iconParam =
                        (LinearLayout.LayoutParams) userIconView.getLayoutParams();
                iconParam.width = iconW;
                iconParam.height = iconW;
                userIconView.setLayoutParams(iconParam);
                userIconView
                        .setImageURI(personItem.getPersonIdImageUrl() != null ?
                                personItem.getPersonIdImageUrl() :
                                personItem.getIdFaceUrl());
                TextView nameTv = iconLayout.findViewById(R.id.nameTv);
                nameTv.setText(personItem.getFullName());

                LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(iconW,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                linearParam.leftMargin = DP_20;

                failedIconsLl.addView(iconLayout, linearParam);
            }
        }
    }
}
