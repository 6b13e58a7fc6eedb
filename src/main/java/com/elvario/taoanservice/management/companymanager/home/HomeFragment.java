/*
 * Builds a company manager's home screen from three independent server requests, each filling its
 * own part of the layout: worker statistics, employees waiting for review shown as avatar cells,
 * and a list of online employees with their skills, state and service-type badges. onCreateView
 * computes pixel sizes and inflates the layout, init binds views and click targets, and onResume
 * fires all three loads plus an unread-message count each time the fragment becomes visible. Every
 * request carries the stored access token in an X-Auth-Token header. Taps open other activities,
 * passing ids or flags as intent extras.
 */
package com.elvario.taoanservice.management.companymanager.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.baoans.BaoanListActivity;
import com.elvario.taoanservice.management.base.AboutActivity;
import com.elvario.taoanservice.management.base.BaoanInfoActivity;
import com.elvario.taoanservice.management.base.fragments.BaseFragment;
import com.elvario.taoanservice.management.companymanager.check.CheckListActivity;
import com.elvario.taoanservice.management.entity.BaoanPreviewListContent;
import com.elvario.taoanservice.management.entity.BaoanUploadApplyModelContent;
import com.elvario.taoanservice.management.entity.CompanyEmployeesListContent;
import com.elvario.taoanservice.management.entity.CompanyEmployeesListData;
import com.elvario.taoanservice.management.entity.CompanySearchWorkerConditionModel;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.WorkerDataStatsContent;
import com.elvario.taoanservice.management.entity.WorkerDataStatsData;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.messages.MessagesActivity;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.ApiUtils;
import com.elvario.taoanservice.management.tools.CommonTool;
import com.elvario.taoanservice.management.tools.ConstantUtil;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.DisplayUtil;
import com.elvario.taoanservice.management.tools.InfoTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.WarpLinearLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends BaseFragment {
    /**
     * Pixel sizes of 10, 3 and 20 dp, computed once in onCreateView and reused for the padding and
     * margins of views built in code.
     */
    private int DP_10;
    private int DP_3;
    private int DP_20;

    private Drawable type_bk;

    private TextView employeeNumTv;
    private TextView incomingTv;
    private TextView orderNumTv;
    private TextView waitingCheckNumTv;
    private TextView onLineNumTv;
    private View waitingCheckLl;
    private View onLineLl;
    private ImageView waitCheckSep;
    private LinearLayout waitCheckIconsLl;
    private LinearLayout onLineListLl;
    private ImageView messageIv;
    /**
     * Inflater taken from the application context in init and used for every row and avatar cell
     * created at runtime, so init must run before any load callback arrives.
     */
    private LayoutInflater inflater;
    /**
     * Side length in pixels of each pending-review avatar, sized so that five cells fit across the
     * screen.
     */
    private int iconW;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        type_bk = mActivity.getApplicationContext().getResources().getDrawable(R.drawable.type_bk);
        // These conversions must come before init and onResume, because displayRuzhuBaoan and
        // makePreviewBaoanView read the cached values.
        DP_10 = DisplayUtil.getRawPixel(mActivity.getApplicationContext(), 10);
        DP_3 = DisplayUtil.getRawPixel(mActivity.getApplicationContext(), 3);
        DP_20 = DisplayUtil.getRawPixel(mActivity.getApplicationContext(), 20);
        // five icons per row, separated by six gaps
        iconW = (int) ((DisplayUtil.getScreenWidthHeight(mActivity)[0] - DP_20 * 6) / 5f);

        View view = inflater.inflate(R.layout.fragment_home,container,false);
        init(view);
        return view;
    }

    private void init(View view){
        inflater = (LayoutInflater) mActivity.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        employeeNumTv = (TextView)view.findViewById(R.id.employeeNumTv);
        incomingTv = (TextView)view.findViewById(R.id.incomingTv);
        orderNumTv = (TextView)view.findViewById(R.id.orderNumTv);
        waitingCheckNumTv = (TextView)view.findViewById(R.id.waitingCheckNumTv);
        onLineNumTv = (TextView)view.findViewById(R.id.onLineNumTv);

        waitingCheckLl = view.findViewById(R.id.waitingCheckLl);
        waitCheckSep = (ImageView)view.findViewById(R.id.waitCheckSep);
        onLineLl = view.findViewById(R.id.onLineLl);
        waitCheckIconsLl = (LinearLayout)view.findViewById(R.id.waitCheckIconsLl);
        onLineListLl = (LinearLayout)view.findViewById(R.id.onLineListLl);
        messageIv = (ImageView)view.findViewById(R.id.messageIv);

        // Both the employee-count block and the online header open the same list activity; the
        // FROM_ALL flag, true here and false below, tells it which entry point was used.
        view.findViewById(R.id.employeeNumLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBaoanList(true);
            }
        });

        view.findViewById(R.id.employeeInfoTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInfo();
            }
        });

        waitingCheckLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCheckList();
            }
        });

        view.findViewById(R.id.onLineAllRl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBaoanList(false);
            }
        });

        messageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, MessagesActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs on every return to this fragment, so counts and lists refresh after the user comes back
     * from any activity opened here; the three loads are independent and may finish in any order.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadPreviewCheckBaoans();
        loadRuzhuBaoan();
        loadWorkderData();

        ApiUtils.getUnreadMsgCount(mActivity, messageIv);
    }

    private void loadWorkderData(){
        HashMap<String, String> header = new HashMap<>();
        // A fresh header map is built per request, carrying the saved access token; the same
        // pattern recurs in each load method.
        header.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(mActivity.getApplicationContext()));
        ApiTool.getWorkerDataStats(mActivity, header,new RestCallback() {
            @Override
            public void success(Object object) {
                // The callback result is cast to the response type this endpoint yields; the stats
                // object inside may be null, which initWorkerData ignores.
                WorkerDataStatsContent data = (WorkerDataStatsContent)object;
                initWorkerData(data.getData());
            }

            @Override
            public void failed(ErrorModel error) {
                DialogTool.showError(error.getCode(),error.getError(),getActivity());
            }
        });
    }

    private void initWorkerData(WorkerDataStatsData stats){
        if(stats == null){
            return;
        }

        // Numbers are turned into text by appending an empty string, because setText with a bare
        // int would be treated as a resource id.
        employeeNumTv.setText(stats.getWorkerCount()+"");
        CommonTool.setIncomingTv(incomingTv,stats.getAverageIncome());
        // The average order count is truncated, not rounded: 3.7 shows as "3".
        orderNumTv.setText((int)stats.getAverageOrder()+"");
    }

    private void displayRuzhuBaoan(CompanyEmployeesListContent content){
        List<CompanyEmployeesListData.ListBean> list = content.getData().getList();
        // Old rows are cleared before the zero check, so a total of zero leaves the list blank
        // under the placeholder text.
        onLineListLl.removeAllViews();
        if(content.getData().getTotal() == 0){
            onLineNumTv.setText("(暂无人员)");
            return;
        }
        onLineNumTv.setText("("+content.getData().getTotal()+")");

        // The header shows the server's total, while rows come only from the returned list, one
        // inflated row per item.
        for(CompanyEmployeesListData.ListBean item:list){
            View baoanView = inflater.inflate(R.layout.online_layout,null);

            TextView nameTv = (TextView)baoanView.findViewById(R.id.nameTv);
            WarpLinearLayout typesLl = (WarpLinearLayout)baoanView.findViewById(R.id.typesLl);
            TextView skillsTv = (TextView)baoanView.findViewById(R.id.skillsTv);
            TextView statusTv = (TextView)baoanView.findViewById(R.id.statusTv);

            // The id travels in the view tag so the shared click handler below can recover it: a
            // tag of 42 becomes "42" and parses back to 42.
            baoanView.setTag(item.getId());

            nameTv.setText(item.getFullName());
            // Fallback text for null or empty skill tags; otherwise the skill names are collected
            // in order and joined by InfoTool.
            String skillName = "未设置技能";
            if(item.getSkillTags() != null && item.getSkillTags().size() > 0) {
                ArrayList<String> skills = new ArrayList<>();
                for (CompanyEmployeesListData.ListBean.SkillTagsBean skillTagsBean : item.getSkillTags()) {
                    skills.add(skillTagsBean.getSkillName());
                }
                skillName = InfoTool.arrayListToString(skills);
            }

            skillsTv.setText(skillName);
            // The status text is derived from the online state and the working state together.
            statusTv.setText(ConstantUtil.getWorkerState(item.getOnlineState(),item.getWorkingState()));

            // Like skill tags, a null service-types list is skipped.
            if(item.getServiceTypes() != null)
            for(CompanyEmployeesListData.ListBean.ServiceTypesBean type:item.getServiceTypes()){
                // Each service type becomes a white 12 sp label on the type background, padded 10
                // dp by 3 dp and spaced 10 dp from its left neighbour inside the wrapping layout.
                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView tv = new TextView(mActivity);
                tv.setText(type.getName());
                tv.setTextColor(0xffffffff);
                tv.setTextSize(12);
                tv.setBackground(mActivity.getDrawable(R.drawable.type_bk));
                tv.setPadding(DP_10,DP_3,DP_10,DP_3);
                lParams.setMargins(DP_10,0,0,0);
                typesLl.addView(tv,lParams);
            }

            baoanView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id = v.getTag().toString();
                    openBaoanDetail(Integer.parseInt(id));
                }
            });

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            onLineListLl.addView(baoanView,params);
        }
    }

    /**
     * Asks for employees whose line state is online, passing 1 and 5 as the paging arguments, and
     * hands the response to displayRuzhuBaoan.
     */
    private void loadRuzhuBaoan(){
        CompanySearchWorkerConditionModel condition = new CompanySearchWorkerConditionModel();
        condition.setLineState("online");
        HashMap<String, String> header = new HashMap<>();
        header.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(mActivity.getApplicationContext()));
        ApiTool.getCompanyEmployeesSearch(mActivity,header,condition,1,5,new RestCallback() {
            @Override
            public void success(Object object) {
                CompanyEmployeesListContent data = (CompanyEmployeesListContent)object;
                displayRuzhuBaoan(data);
            }

            @Override
            public void failed(ErrorModel error) {
                DialogTool.showError(error.getCode(),error.getError(),getActivity());
            }
        });
    }

    /**
     * Requests employees awaiting review with a limit argument of 5, the same count of five used
     * to size the avatar row.
     */
    private void loadPreviewCheckBaoans(){
        HashMap<String, String> header = new HashMap<>();
        header.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(mActivity.getApplicationContext()));
        ApiTool.getCompanyEmployeeCheckPreview(mActivity,header,5,new RestCallback() {
            @Override
            public void success(Object object) {
                BaoanPreviewListContent data = (BaoanPreviewListContent)object;
                makePreviewBaoanView(data);
            }

            @Override
            public void failed(ErrorModel error) {
                DialogTool.showError(error.getCode(),error.getError(),getActivity());
            }
        });
    }

    private void makePreviewBaoanView(BaoanPreviewListContent content){
        int total = content.getData().getTotal();
        List<BaoanUploadApplyModelContent> listData = content.getData().getList();

        // The separator's top margin is 20 dp when the total is positive and 0 otherwise, so the
        // extra gap appears only when something is pending.
        LinearLayout.LayoutParams l = (LinearLayout.LayoutParams)waitCheckSep.getLayoutParams();

        if(total >0){
            waitingCheckNumTv.setText("("+total+")");
            l.topMargin = DisplayUtil.getRawPixel(mActivity.getApplicationContext(),20);
        }
        else{
            waitingCheckNumTv.setText("(暂无)");
            l.topMargin = 0;
        }
        waitCheckSep.setLayoutParams(l);

        waitCheckIconsLl.removeAllViews();
        // Cells are rebuilt from scratch on every load; each one is iconW wide with a DP_20 left
        // margin.
        for(BaoanUploadApplyModelContent item:listData){
            View baoanView = inflater.inflate(R.layout.icon_layout,null);
            SimpleDraweeView head = (SimpleDraweeView) baoanView.findViewById(R.id.userIconView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) head.getLayoutParams();
            // Each avatar is a square of iconW. With a 1080 px screen and DP_20 of 60 px, iconW is
            // (1080 - 360) / 5 = 144, and five cells with their 60 px left margins take 1020 px,
            // leaving the sixth gap on the right.
            params.width = iconW;
            params.height = iconW;
            head.setLayoutParams(params);
            // The person photo is preferred; TextUtils.isEmpty treats null and "" alike, so either
            // one falls back to the ID face image.
            if (!TextUtils.isEmpty(item.getApplicationData().getPersonIdImageUrl())) {
                head.setImageURI(item.getApplicationData().getPersonIdImageUrl());
            } else {
                head.setImageURI(item.getApplicationData().getIdFaceUrl());
            }
            TextView gNameTv = (TextView)baoanView.findViewById(R.id.nameTv);
            gNameTv.setText(item.getApplicationData().getFullName());

            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(iconW, LinearLayout.LayoutParams.WRAP_CONTENT);
            lParams.leftMargin = DP_20;
            waitCheckIconsLl.addView(baoanView,lParams);
        }
    }

    /**
     * Opens the employee detail screen for the tapped row's id, passed as BAOAN_ID.
     */
    private void openBaoanDetail(int baoanId){
        Intent intent = new Intent(mActivity, BaoanInfoActivity.class);
        intent.putExtra("BAOAN_ID",baoanId);
        startActivity(intent);
    }

    /**
     * Opens the generic about screen with a title, a link and an order_from value of company as
     * extras.
     */
    private void openInfo(){
        Intent intent = new Intent(mActivity, AboutActivity.class);
        intent.putExtra("TITLE","员工概况");
        intent.putExtra("LINK","https://www.baidu.com");
        intent.putExtra("order_from","company");
        startActivity(intent);
    }

    private void openBaoanList(boolean isFromAll){
        Intent intent = new Intent(mActivity, BaoanListActivity.class);
        intent.putExtra("FROM_ALL",isFromAll);
        startActivity(intent);
    }

    private void openCheckList(){
        Intent intent = new Intent(mActivity, CheckListActivity.class);
        startActivity(intent);
    }

}
