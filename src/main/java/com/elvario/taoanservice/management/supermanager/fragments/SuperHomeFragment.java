/*
 * Shows a dashboard of staff figures and reloads it from the server every time the fragment
 * resumes. onCreateView caches pixel sizes and the icon width, then init binds the views and the
 * tap handlers that open the person list, person info, check list and about screens. onResume
 * starts four independent requests, each sending the stored access token as X-Auth-Token. Their
 * callbacks fill separate views, so they can finish in any order. Each online row keeps its list
 * item as a view tag, which the row's tap handler casts back to open that person's detail screen,
 * and any failed request shows an error dialog with its code and message.
 */
package com.elvario.taoanservice.management.supermanager.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.elvario.taoanservice.management.base.AboutActivity;
import com.elvario.taoanservice.management.base.fragments.BaseFragment;
import com.elvario.taoanservice.management.entity.BaoanPreviewListContent;
import com.elvario.taoanservice.management.entity.BaoanUploadApplyModelContent;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.SuperSearchPersonConditionModel;
import com.elvario.taoanservice.management.entity.SuperSearchPersonListContent;
import com.elvario.taoanservice.management.entity.SuperSearchPersonListData;
import com.elvario.taoanservice.management.entity.SuperWorkerReportContent;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.check.SuperCheckListActivity;
import com.elvario.taoanservice.management.supermanager.infos.PersonInfoActivity;
import com.elvario.taoanservice.management.supermanager.persons.PersonListActivity;
import com.elvario.taoanservice.management.tools.ApiTool;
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

/**
 * Uses mActivity, inherited from BaseFragment, from onCreateView onward for sizes, inflation,
 * requests and navigation.
 */
public class SuperHomeFragment extends BaseFragment {
    private TextView employeeNumTv;

    private TextView baoanNumTv;

    private TextView orderNumTv;

    private TextView waitingCheckNumTv;

    /**
     * Separator below the pending icon row; makePreviewBaoanView sets its top margin to 0 when no
     * entries come back and to 20dp otherwise.
     */
    private ImageView waitCheckIconsSep;

    private TextView onLineNumTv;

    private TextView onLineVolunteerNumTv;

    /**
     * Pending-check section; tapping it opens the check list screen.
     */
    private View waitingCheckLl;

    /**
     * The two online sections, for worker type ids 1 and 2; each is hidden when its server total
     * is zero.
     */
    private View onLineLl;

    private View onLineVolunteerLl;

    /**
     * These containers are emptied and refilled on each successful response, so repeated resumes
     * do not stack duplicate rows.
     */
    private LinearLayout waitCheckIconsLl;

    private LinearLayout onLineListLl;

    private LinearLayout onLineVolunteerListLl;

    /**
     * Taken from the application context in init; items are inflated with a null parent and get
     * their LayoutParams when they are added to a container.
     */
    private LayoutInflater inflater;

    private Drawable type_bk;

    /**
     * Pixel sizes for 10, 3 and 20dp from DisplayUtil.getRawPixel, cached once so the row builders
     * can reuse them for padding and margins.
     */
    private int DP_10;
    private int DP_3;
    private int DP_20;

    /**
     * Width and height in pixels of each pending icon, and also the width of its item.
     */
    private int iconW;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        type_bk = mActivity.getApplicationContext().getResources().getDrawable(R.drawable.type_bk);
        DP_10 = DisplayUtil.getRawPixel(mActivity.getApplicationContext(), 10f);
        DP_3 = DisplayUtil.getRawPixel(mActivity.getApplicationContext(), 3f);
        // DP_20 also feeds the icon width below: with a 1080 px wide screen and DP_20 of 60 px,
        // iconW = (1080 - 6 * 60) / 5 = 144 px.
        DP_20 = DisplayUtil.getRawPixel(mActivity.getApplicationContext(), 20f);
        // five icons per row, separated by six 20dp gaps
        iconW = (int)(((DisplayUtil.getScreenWidthHeight(mActivity)[0] - DP_20 * 6) / 5f));

        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_super_home, container, false);
        init(view);
        return view;
    }

    /**
     * Looks up every view once and wires the tap handlers; the response callbacks later write to
     * the fields set here, and this runs from onCreateView, before onResume starts the requests.
     */
    private void init(View view) {
        inflater = (LayoutInflater) mActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        employeeNumTv = (TextView)view.findViewById(R.id.employeeNumTv);
        baoanNumTv  = (TextView)view.findViewById(R.id.baoanNumTv);
        orderNumTv = (TextView)view.findViewById(R.id.orderNumTv);
        waitingCheckNumTv = (TextView)view.findViewById(R.id.waitingCheckNumTv);
        waitCheckIconsSep = (ImageView) view.findViewById(R.id.waitCheckIconsSep);
        onLineNumTv = (TextView)view.findViewById(R.id.onLineNumTv);
        onLineVolunteerNumTv = (TextView) view.findViewById(R.id.onLineVolunteerNumTv);
        waitingCheckLl = (View) view.findViewById(R.id.waitingCheckLl);
        onLineLl = (View) view.findViewById(R.id.onLineLl);
        onLineVolunteerLl = (View) view.findViewById(R.id.onLineVolunteerLl);
        waitCheckIconsLl = (LinearLayout) view.findViewById(R.id.waitCheckIconsLl);
        onLineListLl = (LinearLayout) view.findViewById(R.id.onLineListLl);
        onLineVolunteerListLl = (LinearLayout) view.findViewById(R.id.onLineVolunteerListLl);

        view.findViewById(R.id.employeeNumLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status argument is the four-letter string "null", not a null reference; here
                // the type is "-1" and the online status is empty, while the two online sections
                // pass "online".
                openPersonList("-1", "null", "");
            }
        });

        view.findViewById(R.id.baoanNumLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Passes "1", the same worker type id that getOnlineBaoan filters by, together
                // with "online".
                openPersonList("1", "null", "online");
            }
        });

        view.findViewById(R.id.onLineVolunteerRl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes "2", the worker type id that getOnlineVolunteer filters by, together with
                // "online".
                openPersonList("2", "null", "online");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so counts and lists refresh after returning
        // from any screen this fragment opened; each callback touches only its own views.
        loadPreviewCheckBaoans();
        getOnlineBaoan();
        getOnlineVolunteer();
        getWorkerReport();
    }

    /**
     * Fetches the summary counts; the token is read from shared preferences at call time, so a
     * changed token is used on the next resume.
     */
    private void getWorkerReport() {
        HashMap<String, String> restHeaders = new HashMap<String, String>();
        restHeaders.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(mActivity.getApplicationContext()));
        ApiTool.getSuperWorkerReport(mActivity.getApplicationContext(),
                restHeaders,  new RestCallback() {
                    @Override
                    public void success(Object success_message) {
                        // The cast relies on ApiTool delivering a SuperWorkerReportContent for
                        // this call; setWorkerReport returns early if getData gives null.
                        SuperWorkerReportContent.DataBean workerReport = ((SuperWorkerReportContent)success_message).getData();
                        setWorkerReport(workerReport);
                    }

                    @Override
                    public void failed(ErrorModel e) {
                        // Every request's failure path calls DialogTool.showError on its own, so
                        // several failures from one resume each make this call.
                        DialogTool.showError(e.getCode(), e.getError(), mActivity);
                    }
                });
    }

    private void setWorkerReport(SuperWorkerReportContent.DataBean workerReport) {
        // Null data leaves the previous numbers on screen instead of clearing them.
        if (workerReport == null) {
            return;
        }
        // Concatenating with "" turns each value into text for setText.
        employeeNumTv.setText(workerReport.getMemberTotal() + "");
        baoanNumTv.setText(workerReport.getWorkerTotal() + "");
        orderNumTv.setText(workerReport.getOrderAvgOfLastMonth() + "");
    }

    /**
     * Same request shape as getOnlineBaoan, except that the worker type id is 2 and the results go
     * to initVolunteerData; keep the two in step when changing either.
     */
    private void getOnlineVolunteer() {
        HashMap<String, String> restHeaders = new HashMap<String, String>();
        restHeaders.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(mActivity.getApplicationContext()));
        SuperSearchPersonConditionModel superSearchPersonConditionModel = new SuperSearchPersonConditionModel();
        superSearchPersonConditionModel.setLineState("online");
        superSearchPersonConditionModel.setWorkerTypeId(2);
        ApiTool.getPersonWorkersList(mActivity.getApplicationContext(), restHeaders,
                superSearchPersonConditionModel, 1, 2,
                new RestCallback() {
                    @Override
                    public void success(Object success_message) {
                        SuperSearchPersonListData data = ((SuperSearchPersonListContent) success_message).getData();
                        initVolunteerData(data);
                    }

                    @Override
                    public void failed(ErrorModel e) {
                        DialogTool.showError(e.getCode(), e.getError(), mActivity);
                    }
                });
    }

    /**
     * Only the line state and the worker type id are set on the search condition; the two numeric
     * arguments are passed straight to ApiTool.getPersonWorkersList.
     */
    private void getOnlineBaoan() {
        HashMap<String, String> restHeaders = new HashMap<String, String>();
        restHeaders.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(mActivity.getApplicationContext()));
        SuperSearchPersonConditionModel superSearchPersonConditionModel = new SuperSearchPersonConditionModel();
        superSearchPersonConditionModel.setLineState("online");
        superSearchPersonConditionModel.setWorkerTypeId(1);
        ApiTool.getPersonWorkersList(mActivity.getApplicationContext(), restHeaders,
                superSearchPersonConditionModel, 1, 2,
                new RestCallback() {
                    @Override
                    public void success(Object success_message) {
                        SuperSearchPersonListData data = ((SuperSearchPersonListContent) success_message).getData();
                        initBaoanData(data);
                    }

                    @Override
                    public void failed(ErrorModel e) {
                        DialogTool.showError(e.getCode(), e.getError(), mActivity);
                    }
                });
    }

    /**
     * Sets the header count from getTotal but builds one row per item of getList, so the count can
     * exceed the rows shown; for example, a total of 7 with two items shows "(7)" above two rows.
     */
    private void initBaoanData(SuperSearchPersonListData data) {
        onLineNumTv.setText("("+data.getTotal()+")");
        if (data.getTotal() == 0) {
            // When the total is zero the old rows are only hidden, not removed; they are cleared
            // on the next non-zero response.
            onLineLl.setVisibility(View.GONE);
        } else {
            onLineLl.setVisibility(View.VISIBLE);
            // Clearing first is what keeps the list from growing on each resume.
            onLineListLl.removeAllViews();
            List<SuperSearchPersonListData.ListBean> list = data.getList();
            for (int i=0; i<list.size(); i++) {
                View view = inflater.inflate(R.layout.online_layout, null);

                TextView nameTv = (TextView) view.findViewById(R.id.nameTv);
                WarpLinearLayout typesLayout = (WarpLinearLayout) view.findViewById(R.id.typesLl);
                TextView skillsTv = (TextView) view.findViewById(R.id.skillsTv);
                TextView statusTv = (TextView) view.findViewById(R.id.statusTv);

                // The list item is stored as the row's tag and openPersonDetail casts it back, so
                // the tag must stay a SuperSearchPersonListData.ListBean.
                view.setTag(list.get(i));

                nameTv.setText(list.get(i).getFullName());
                // Fixed placeholder shown when the skill tags are null or empty; otherwise the
                // skill names are joined by InfoTool.arrayListToString.
                String skills = "未设置技能";
                if (list.get(i).getSkillTags() != null && list.get(i).getSkillTags().size() > 0) {
                    ArrayList<String> types = new ArrayList<>();
                    for (SuperSearchPersonListData.ListBean.SkillTagsBean skillTag : list.get(i).getSkillTags()) {
                        types.add(skillTag.getSkillName());
                    }
                    skills = InfoTool.arrayListToString(types);
                }
                skillsTv.setText(skills);
                // The status text is derived from both the online state and the working state by
                // ConstantUtil.getWorkerState.
                statusTv.setText(ConstantUtil.getWorkerState(list.get(i).getOnlineState(),
                        list.get(i).getWorkingState()));

                // Adds one label per service type name to the WarpLinearLayout, each with white
                // 12sp text on the type_bk background, 10dp horizontal and 3dp vertical padding
                // and a 10dp left margin; initVolunteerData repeats this styling, so a style
                // change must be made in both.
                if (list.get(i).getServiceTypes() != null && list.get(i).getServiceTypes().size() > 0) {
                    ArrayList<String> products = new ArrayList<>();
                    for (SuperSearchPersonListData.ListBean.ServiceTypesBean product : list.get(i).getServiceTypes()) {
                        products.add(product.getName());
                    }
                    if (products.size() > 0) {
                        for (String product : products) {
                            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            TextView tv = new TextView(mActivity);
                            tv.setText(product);
                            tv.setTextColor(Color.WHITE);
                            tv.setTextSize(12f);
                            tv.setBackground(mActivity.getDrawable(R.drawable.type_bk));
                            tv.setPadding(DP_10, DP_3, DP_10, DP_3);
                            linearParams.setMargins(DP_10, 0, 0, 0);
                            typesLayout.addView(tv, linearParams);
                        }
                    }
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPersonDetail(v.getTag());
                    }
                });
                // Rows fill the parent width; the LayoutParams are needed here because the row was
                // inflated with no parent.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                onLineListLl.addView(view, layoutParams);
            }
        }
    }

    /**
     * Mirrors initBaoanData step for step for the second online section, differing only in the
     * views it writes and in setting the status before the skills text.
     */
    private void initVolunteerData(SuperSearchPersonListData data) {
        onLineVolunteerNumTv.setText("("+data.getTotal()+")");
        if (data.getTotal() == 0) {
            onLineVolunteerLl.setVisibility(View.GONE);
        } else {
            onLineVolunteerLl.setVisibility(View.VISIBLE);
            onLineVolunteerListLl.removeAllViews();
            List<SuperSearchPersonListData.ListBean> list = data.getList();
            for (int i=0; i<list.size(); i++) {
                View view = inflater.inflate(R.layout.online_layout, null);

                TextView nameTv = (TextView) view.findViewById(R.id.nameTv);
                WarpLinearLayout typesLayout = (WarpLinearLayout) view.findViewById(R.id.typesLl);
                TextView skillsTv = (TextView) view.findViewById(R.id.skillsTv);
                TextView statusTv = (TextView) view.findViewById(R.id.statusTv);

                view.setTag(list.get(i));

                nameTv.setText(list.get(i).getFullName());
                String skills = "未设置技能";
                if (list.get(i).getSkillTags() != null && list.get(i).getSkillTags().size() > 0) {
                    ArrayList<String> types = new ArrayList<>();
                    for (SuperSearchPersonListData.ListBean.SkillTagsBean skillTag : list.get(i).getSkillTags()) {
                        types.add(skillTag.getSkillName());
                    }
                    skills = InfoTool.arrayListToString(types);
                }
                statusTv.setText(ConstantUtil.getWorkerState(list.get(i).getOnlineState(),
                        list.get(i).getWorkingState()));

                skillsTv.setText(skills);

                if (list.get(i).getServiceTypes() != null && list.get(i).getServiceTypes().size() > 0) {
                    ArrayList<String> products = new ArrayList<>();
                    for (SuperSearchPersonListData.ListBean.ServiceTypesBean product : list.get(i).getServiceTypes()) {
                        products.add(product.getName());
                    }
                    if (products.size() > 0) {
                        for (String product : products) {
                            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            TextView tv = new TextView(mActivity);
                            tv.setText(product);
                            tv.setTextColor(Color.WHITE);
                            tv.setTextSize(12f);
                            tv.setBackground(mActivity.getDrawable(R.drawable.type_bk));
                            tv.setPadding(DP_10, DP_3, DP_10, DP_3);
                            linearParams.setMargins(DP_10, 0, 0, 0);
                            typesLayout.addView(tv, linearParams);
                        }
                    }
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPersonDetail(v.getTag());
                    }
                });
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                onLineVolunteerListLl.addView(view, layoutParams);
            }
        }

    }

    /**
     * Asks for entries with type "worker" and state "submitted", passing 5 as the numeric
     * argument; the header shows the server total, while icons are drawn only for the returned
     * list.
     */
    private void loadPreviewCheckBaoans() {
        HashMap<String, String> restHeaders = new HashMap<String, String>();
        restHeaders.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(mActivity.getApplicationContext()));
        ApiTool.getSuperCheckEmployeePreview(mActivity.getApplicationContext(),
                restHeaders,
                "worker",
                "submitted",
                5,
                new RestCallback() {
                    @Override
                    public void success(Object success_message) {
                        BaoanPreviewListContent baoans = (BaoanPreviewListContent)success_message;
                        makePreviewBaoanView(baoans);
                    }

                    @Override
                    public void failed(ErrorModel e) {
                        DialogTool.showError(e.getCode(), e.getError(), mActivity);
                    }
                });

    }

    /**
     * Branches on the size of the returned list, not on the total: a total of 12 with five
     * returned items shows "(12)" and five icons, while an empty list shows the fixed placeholder
     * text whatever the total is.
     */
    private void makePreviewBaoanView(BaoanPreviewListContent baoanList) {
        int total = baoanList.getData().getTotal();
        ArrayList<BaoanUploadApplyModelContent> baoans = baoanList.getData().getList();

        // The separator's own LayoutParams object is changed in place and then set back, so the
        // new top margin takes effect.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) waitCheckIconsSep.getLayoutParams();
        if (baoans.size() == 0) {
            linearParams.topMargin = 0;
            waitCheckIconsSep.setLayoutParams(linearParams);
            waitingCheckNumTv.setText("(暂无)");
            waitCheckIconsLl.removeAllViews();
        } else {
            // The 20dp gap appears only when there are icons above the separator.
            linearParams.topMargin = DisplayUtil.getRawPixel(mActivity.getApplicationContext(), 20f);
            waitCheckIconsSep.setLayoutParams(linearParams);

            waitingCheckNumTv.setText("("+total+")");
            waitCheckIconsLl.removeAllViews();
            for (BaoanUploadApplyModelContent baoan : baoans) {
                // Each item is sized to an iconW square and given a 20dp left margin, so five
                // items with their margins fit in the width computed in onCreateView, leaving one
                // 20dp gap at the end.
                View itemView = inflater.inflate(R.layout.icon_layout, null);

                SimpleDraweeView iconView = (SimpleDraweeView) itemView.findViewById(R.id.userIconView);
                LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
                iconParams.width = iconW;
                iconParams.height = iconW;
                iconView.setLayoutParams(iconParams);
                // Prefers the person ID image URL and falls back to the face URL when the first is
                // null or empty, both of which TextUtils.isEmpty covers.
                if (!TextUtils.isEmpty(baoan.getApplicationData().getPersonIdImageUrl())) {
                    iconView.setImageURI(baoan.getApplicationData().getPersonIdImageUrl());
                } else {
                    iconView.setImageURI(baoan.getApplicationData().getIdFaceUrl());
                }
                TextView nameTv = (TextView) itemView.findViewById(R.id.nameTv);
                nameTv.setText(baoan.getApplicationData().getFullName());

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconW, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = DP_20;
                waitCheckIconsLl.addView(itemView, layoutParams);
            }
        }
    }

    /**
     * The tag must be a SuperSearchPersonListData.ListBean, or the cast throws ClassCastException;
     * only the rows built by initBaoanData and initVolunteerData call this.
     */
    private void openPersonDetail(Object tag) {
        SuperSearchPersonListData.ListBean person = (SuperSearchPersonListData.ListBean) tag;
        Intent i = new Intent(mActivity, PersonInfoActivity.class);
        i.putExtra("PERSON_ID", person.getId()+"");
        // Work type id 1 maps to "baoan", and every other id, including 2, maps to "volunteer";
        // the person id is sent as a string.
        i.putExtra("PERSON_TYPE", person.getWorkType().getId() == 1 ? "baoan" : "volunteer");
        startActivity(i);
    }


    /**
     * Opens the about screen with a fixed title, a fixed link and an order_from value of "admin"
     * as extras.
     */
    private void openInfo() {
        Intent i = new Intent(mActivity, AboutActivity.class);
        i.putExtra("TITLE", "员工概况");
        i.putExtra("LINK", "https://www.baidu.com");
        i.putExtra("order_from", "admin");
        startActivity(i);
    }

    /**
     * All three values are put as String extras under the keys PERSON_TYPE, STATUS and
     * ONLINE_STATUS.
     */
    private void openPersonList(String type, String status, String onlineStatus) {
        Intent i = new Intent(mActivity, PersonListActivity.class);
        i.putExtra("PERSON_TYPE", type);
        i.putExtra("STATUS", status);
        i.putExtra("ONLINE_STATUS", onlineStatus);
        startActivity(i);
    }

    /**
     * Opens the check list with no extras, so the filters and the 5 used by the home preview
     * request are not passed along.
     */
    private void openCheckList() {
        Intent i = new Intent(mActivity, SuperCheckListActivity.class);
        startActivity(i);
    }


}
