/*
 * Shows an activity's HTML content with inline images and, for the "SUPER" role, offers a button
 * that switches the activity online or offline. onCreate reads the arguments, and initView renders
 * the content and, for SUPER, starts loadData. The fetched state goes to setCommitTv, which sets
 * the button's label. A click asks for confirmation in displayDialog, and doOnlineOffline sends
 * the request with a type derived from that label. A successful change calls loadData again so the
 * label follows the new state. huoDongId, commitTv and progressDialog are shared by all of these
 * steps.
 */
package com.elvario.taoanservice.management.base.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.ActivityDetailContent;
import com.elvario.taoanservice.management.entity.ActivityDetailModel;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.DisplayUtil;
import com.elvario.taoanservice.management.tools.MyImageGetter;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import java.util.HashMap;

/**
 * @Description:活动详细
 */
public class HuodongInfoFragment extends Fragment {
    /**
     * HTML body shown in contentTv; when null, the text view keeps whatever the layout gives it.
     */
    private String content;
    private String role;
    /**
     * Sent with both the detail request and the online/offline request; -1 when the arguments lack
     * "ID".
     */
    private int huoDongId;
    private TextView commitTv;
    /**
     * Created on the first toggle and reused for later ones.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        // With no arguments, content and role stay null and huoDongId stays 0, not -1.
        if (bundle != null) {
            content = bundle.getString("CONTENT");
            role = bundle.getString("ROLE");
            huoDongId = bundle.getInt("ID", -1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the layout's root layout_ attributes are not applied against the
        // container.
        View view = inflater.inflate(R.layout.huodong_info_fragment, null, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        commitTv = view.findViewById(R.id.commitTv);
        commitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action depends on the current label, so it only does something once
                // setCommitTv has labelled the button.
                HuodongInfoFragment.this.displayDialog(commitTv.getText().toString());
            }
        });
        // Index 0 of the returned pair is the width, which MyImageGetter receives for the content
        // images.
        int width = DisplayUtil.getScreenWidthHeight(getActivity())[0];

        if (content != null) {
            TextView contentTv = view.findViewById(R.id.contentTv);
            MyImageGetter sImageGetter = new MyImageGetter(getActivity().getApplicationContext(), contentTv, width);
            contentTv.setText(Html.fromHtml(content, sImageGetter, null));
        }

        // For any other role no detail is fetched, so commitTv keeps the state set in the layout.
        if (role.equals("SUPER")) {
            loadData();
        }
    }

    private void displayDialog(final String text) {
        DialogTool.getAlertDialog(getActivity(), "提示", String.format("确定%s?", text), "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // After confirmation, only these two exact labels send a request; any other text
                // does nothing.
                if (text.equals("上线"))
                    doOnlineOffline("online");
                else if (text.equals("下线"))
                    doOnlineOffline("offline");
            }
        }, "取消", null).show();
    }

    private void setCommitTv(ActivityDetailModel data) {
        // The first branch wins, so state "2" with hasAdvanceOffline true still shows "上线"; states
        // other than "1" and "2" without that flag hide the button.
        if (data.getActivityState().equals("1") || data.isHasAdvanceOffline()) {
            commitTv.setText("上线");
            commitTv.setVisibility(View.VISIBLE);
        } else if (data.getActivityState().equals("2")) {
            commitTv.setText("下线");
            commitTv.setVisibility(View.VISIBLE);
        } else {
            commitTv.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        HashMap<String, String> headers = new HashMap<String, String>();
        // The stored access token is sent in the X-Auth-Token header, as in doOnlineOffline.
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));
        ApiTool.getActivityDetail(getActivity().getApplicationContext(), headers, huoDongId, new RestCallback() {
            @Override
            public void success(Object obj) {
                // This cast expects ApiTool to deliver an ActivityDetailContent for this call.
                ActivityDetailContent activityDetailContent = (ActivityDetailContent) obj;
                ActivityDetailModel data = activityDetailContent.getData();
                setCommitTv(data);
            }

            @Override
            public void failed(ErrorModel err) {
                DialogTool.showError(err.getCode(), err.getError(), getActivity());
            }
        });
    }

    private void doOnlineOffline(String type) {
        // The first call gets its dialog from DialogTool.showProgress; later calls re-show the
        // same instance only when it is hidden.
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(getActivity(), null, "登录中...", false);
        } else if (progressDialog.isShowing() == false) {
            progressDialog.show();
        }
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));
        ApiTool.onLineOffLine(getActivity().getApplicationContext(), headers, huoDongId, type, new RestCallback() {
            @Override
            public void success(Object obj) {
                progressDialog.dismiss();
                // Once the fragment is detached, the reload is skipped because loadData needs
                // getActivity().
                if (getActivity() == null) {
                    return;
                }
                loadData();
            }

            @Override
            public void failed(ErrorModel err) {
                progressDialog.dismiss();
                DialogTool.showError(err.getCode(), err.getError(), getActivity());
            }
        });
    }
}
