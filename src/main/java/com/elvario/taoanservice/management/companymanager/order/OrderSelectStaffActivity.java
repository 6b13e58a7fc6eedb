/*
 * Lets a company manager choose which workers to dispatch an order to by picking them on a map.
 * The order's position comes from the launching intent's coordinates, or is looked up from its
 * address when those are missing. Either path then loads the workers who can take the order and
 * puts one avatar marker per worker on the map. Tapping a marker opens a bottom popup that adds
 * that worker to the chosen list. The submit button opens a separate picker screen that hands back
 * a final list, and confirming it posts the chosen worker ids for the order and returns the list
 * position to the caller.
 */
package com.elvario.taoanservice.management.companymanager.order;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.BaoanInfoActivity;
import com.elvario.taoanservice.management.base.OrderWorkerSelectStaffDialogActivity;
import com.elvario.taoanservice.management.entity.CompanyOrderSendOrderRequestModel;
import com.elvario.taoanservice.management.entity.CompanyWorkersContent;
import com.elvario.taoanservice.management.entity.CompanyWorkersData;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.StaffIntroModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.DisplayUtil;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.WarpLinearLayout;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description: 订单分派--地图选择执行人
 */
public class OrderSelectStaffActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = OrderSelectStaffActivity.class.getSimpleName();

    private ImageView mBackImg;
    private TextView mTitle;
    private TextView mSubmit;
    private LinearLayout mRootView;


    private AMap aMap;
    private MapView mMapView;
    private LatLng latLng;
    private double latitude;
    private double longitude;
    private String address;

    private int companyId;
    private int orderId;
    private int position;

    /**
     * Request code for the worker-picker screen; onActivityResult reacts only to results tagged
     * with it.
     */
    private final int WORKER_REQUEST = 1000;
    private View mPopupView;
    private PopupWindow mPopupWindow;
    private TranslateAnimation animation = null;
    /**
     * Id of the worker whose marker was tapped last, set in the marker listener and read when the
     * popup's left area opens that worker's info screen.
     */
    private int currentBanId;

    /**
     * Avatar markers that have finished loading; addMarkers compares its size with the worker
     * count to know when every marker is on the map.
     */
    private ArrayList<Marker> markers = new ArrayList<Marker>();
    /**
     * Workers chosen so far, from popup taps or from the picker screen's result; dispatchOrder
     * sends their ids.
     */
    private ArrayList<StaffIntroModel> staffIntroModelsList = new ArrayList<>();
    /**
     * Every worker loaded for the order, replaced on each load and passed whole to the picker
     * screen.
     */
    private ArrayList<StaffIntroModel> allStaffIntroModelList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Intent data is read before the map is set up because initMap needs the coordinates and
        // address, and setContentView must run before initView and initMap look up their views.
        super.onCreate(savedInstanceState);
        getIntentData();
        setContentView(R.layout.activity_order_select_staff);
        initView();
        initMap(savedInstanceState);
        initOnClikListener();
    }

    /**
     * 获取intent中传递的参数
     */
    private void getIntentData() {
        // A missing key leaves the default: -1 for ids, position and coordinates, and null for the
        // address. With lat and lng at -1, initMap falls back to looking up the address.
        if (getIntent() != null) {
            companyId = getIntent().getIntExtra("company_id", -1);
            orderId = getIntent().getIntExtra("order_id", -1);
            position = getIntent().getIntExtra("position", -1);
            address = getIntent().getStringExtra("address");
            latitude = getIntent().getDoubleExtra("lat", -1);
            longitude = getIntent().getDoubleExtra("lng", -1);
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        // DP_10 and DP_3 are converted to pixels here so that addType can use them later for the
        // padding and margins of the service-type tags.
        type_bk = getApplicationContext().getResources().getDrawable(R.drawable.type_bk);
        DP_10 = DisplayUtil.getRawPixel(getApplicationContext(), 10);
        DP_3 = DisplayUtil.getRawPixel(getApplicationContext(), 3);

        mRootView = (LinearLayout) findViewById(R.id.rootView);

        mBackImg = (ImageView) findViewById(R.id.backImg);
        mTitle = (TextView) findViewById(R.id.title);
        mSubmit = (TextView) findViewById(R.id.submitBtn);
    }

    /**
     * 初始化 监听器
     */
    private void initOnClikListener() {
        mBackImg.setOnClickListener(this);
        mTitle.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
    }


    /**
     * Resolves the order address into coordinates asynchronously, then does the same marker and
     * data setup as initMap's coordinate branch.
     */
    private void getLatlon(String locationName) {
        Log.e(TAG, "address = " + locationName);
        GeocodeSearch geocodeSearch = new GeocodeSearch(OrderSelectStaffActivity.this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rcode) {
                // Only result code 1000 is handled; any other code returns with no message and no
                // worker load.
                if (rcode == 1000) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        // The first geocoding match is used. It replaces latitude and longitude
                        // and centres the map at zoom 15.
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        latitude = address.getLatLonPoint().getLatitude();//纬度
                        longitude = address.getLatLonPoint().getLongitude();//经度
                        String adcode = address.getAdcode();//区域编码
                        latLng = new LatLng(latitude, longitude);
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));

                        //构造marker图标
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.location);
                        aMap.addMarker(new MarkerOptions().icon(bitmap).anchor(0.5f, 0.5f).position(latLng));
                        aMap.setOnMarkerClickListener(markerClickListener);

                        // Workers are loaded only after the order position is known, so a failed
                        // lookup leaves the map with no worker markers.
                        initData();
                    } else {
                        Toast.makeText(OrderSelectStaffActivity.this, "地名出错", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // The trimmed address and the fixed city code "29" form the query. A null address would
        // fail at trim, so this path relies on the intent carrying one.
        GeocodeQuery query = new GeocodeQuery(locationName.trim(), "29");//地址名 城市编号
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    private void initMap(Bundle savedInstanceState) {
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Coordinates are accepted only when both are strictly positive. The -1 defaults, or any
        // zero or negative value, send the order to the address lookup.
        if (latitude > 0 && longitude > 0) {
            latLng = new LatLng(latitude, longitude);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));

            //构造marker图标
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.location);
            aMap.addMarker(new MarkerOptions().icon(bitmap).anchor(0.5f, 0.5f).position(latLng));
            // Registering the listener here covers the worker markers too, because AMap keeps one
            // marker-click listener for the whole map.
            aMap.setOnMarkerClickListener(markerClickListener);

            initData();
        } else {
            getLatlon(address);
        }
    }

    /**
     * Markers with an attached StaffIntroModel are worker avatars. The order-location marker has
     * no object, so tapping it does nothing. Returning true in both cases consumes the tap.
     */
    private AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        // marker 对象被点击时回调的接口
        // 返回 true 则表示接口已响应事件，否则返回false
        @Override
        public boolean onMarkerClick(Marker marker) {
            if (marker.getObject() != null) {
                StaffIntroModel staffLocModel = (StaffIntroModel) marker.getObject();
                currentBanId = staffLocModel.getId();
                // Any open popup is dismissed first. Its dismiss listener nulls mPopupWindow, so
                // popupWindowShow builds a fresh popup for the tapped worker instead of reusing
                // the old one.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                popupWindowShow(staffLocModel);
            }

            return true;
        }
    };

    /**
     * 从网络获取订单可分派的服务人员信息
     */
    private void initData() {
        // Requests page 1 of the workers who can take this order, with the stored access token as
        // the X-Auth-Token header. A failed request is ignored and leaves the map as it was.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        ApiTool.getCompanyDispatchWorkersList(getApplicationContext(), headers, orderId, 1,
                new RestCallback() {
                    @Override
                    public void success(Object content) {
                        CompanyWorkersContent bean = (CompanyWorkersContent) content;
                        ArrayList<CompanyWorkersData.ListBean> listResults = (ArrayList<CompanyWorkersData.ListBean>) bean.getData().getList();
                        addMarkers(listResults);
                    }

                    @Override
                    public void failed(ErrorModel error) {
                    }
                });
    }

    /**
     * Turns the server list into StaffIntroModel entries and adds one avatar marker per worker.
     * The camera fits all markers only after the last avatar callback has arrived.
     */
    private void addMarkers(ArrayList<CompanyWorkersData.ListBean> listResults) {
        final ArrayList<StaffIntroModel> staffLocModels = getStaffs(listResults);
        allStaffIntroModelList = staffLocModels;
        markers.clear();
        // Clearing the map also removes the order-location marker added before the load, so only
        // worker markers remain afterwards.
        aMap.clear();
        for (final StaffIntroModel eachStaff : staffLocModels) {
            final LatLng latLng = new LatLng(eachStaff.getLatitude(), eachStaff.getLongitude());
            final ImageView imageView = new ImageView(OrderSelectStaffActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The ImageView is never attached to a layout. It is only rendered into a bitmap by
            // BitmapDescriptorFactory.fromView, and the fixed 100x100 size sets the marker size.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(100, 100));
            Glide.with(OrderSelectStaffActivity.this)
                    .load(eachStaff.getHeadurl())
                    .placeholder(R.mipmap.shapan_2)
                    .error(R.mipmap.shapan_2)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A failed image load still produces a marker by sending the error
                            // image, or the placeholder, through the same path. The count check in
                            // onResourceReady then still reaches the total.
                            onResourceReady(errorDrawable != null ? errorDrawable : getResources().getDrawable(R.mipmap.shapan_2), null);
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            imageView.setImageDrawable(resource);
                            Marker marker = (aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromView(imageView)).anchor(0.5f, 0.5f).position(latLng)));
                            marker.setObject(eachStaff);
                            markers.add(marker);
                            // Markers arrive in any order as images finish loading. With 3
                            // workers, only the third callback finds 3 markers and fits the camera
                            // to their bounds with 15 px padding. An empty worker list adds no
                            // marker and leaves the camera where it was.
                            if (staffLocModels.size() == markers.size()) {
                                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                for (int i = 0; i < markers.size(); i++) {
                                    builder.include(markers.get(i).getPosition());
                                }
                                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 15));
                            }
                        }
                    });
        }
    }

    /**
     * Copies each server entry's id, name, service type names, joined skill names, last known
     * position and avatar URL into a StaffIntroModel, keeping the server's order.
     */
    private ArrayList<StaffIntroModel> getStaffs(ArrayList<CompanyWorkersData.ListBean> listResults) {
        ArrayList<StaffIntroModel> staffLocModels = new ArrayList<>();
        for (int i = 0; i < listResults.size(); i++) {
            StaffIntroModel staffLocModel = new StaffIntroModel();
            staffLocModel.setId(listResults.get(i).getId());
            staffLocModel.setName(listResults.get(i).getFullName());
            ArrayList<String> typeList = new ArrayList<>();
            for (int j = 0; j < listResults.get(i).getServiceTypes().size(); j++) {
                typeList.add(listResults.get(i).getServiceTypes().get(j).getName());
            }
            staffLocModel.setTypeList(typeList);
            StringBuilder skill = new StringBuilder();
            for (int k = 0; k < listResults.get(i).getSkillTags().size(); k++) {
                skill.append(listResults.get(i).getSkillTags().get(k).getSkillName());
                // Each skill name is followed by a full-width comma, and the last one is cut off
                // below. Tags "A" and "B" give "A，B，", which becomes "A，B".
                skill.append("\uff0c");
            }
            // With no skill tags the builder stays empty and the skill is never set on the model.
            if (!TextUtils.isEmpty(skill.toString())) {
                staffLocModel.setSkill(skill.toString().substring(0, skill.toString().length() - 1));
            }
            staffLocModel.setLatitude(listResults.get(i).getLastLat());//服务人员的纬度
            staffLocModel.setLongitude(listResults.get(i).getLastLng());//服务人员的经度
            staffLocModel.setHeadurl(listResults.get(i).getPersonIdImageUrl());
            staffLocModels.add(staffLocModel);
        }
        return staffLocModels;
    }

    /**
     * Shows the bottom popup for one worker, unless one is already open. The popup lets the user
     * add the worker to the selection or open the worker's info screen.
     */
    private void popupWindowShow(final StaffIntroModel staffLocModel) {
        // 一个自定义的布局，作为显示的内容
        if (mPopupWindow == null) {
            mPopupView = LayoutInflater.from(OrderSelectStaffActivity.this).inflate(R.layout.staff_popupwindow_intro, null);
            TextView name = (TextView) mPopupView.findViewById(R.id.name);
            TextView skill = (TextView) mPopupView.findViewById(R.id.skill);
            final TextView assignTv = (TextView) mPopupView.findViewById(R.id.assignTv);
            LinearLayout leftLayout = (LinearLayout) mPopupView.findViewById(R.id.leftLayout);
            WarpLinearLayout typeLinear = (WarpLinearLayout) mPopupView.findViewById(R.id.typeLinear);

            name.setText(staffLocModel.getName());
            skill.setText(staffLocModel.getSkill());
            addType(typeLinear, staffLocModel.getTypeList());
            assignTv.setEnabled(true);
            assignTv.setText("确认分派");
            assignTv.setTextColor(getResources().getColor(R.color.color_006cff));
            assignTv.setBackgroundResource(R.drawable.order_reservation_bg_blue);
            // Workers are matched by name, not id. If the tapped worker's name is already in the
            // selection, the button starts disabled and reads as already chosen.
            for (int i = 0; i < staffIntroModelsList.size(); i++) {
                if (staffIntroModelsList.get(i).getName().equals(staffLocModel.getName())) {
                    assignTv.setEnabled(false);
                    assignTv.setText("已选择");
                    assignTv.setTextColor(getResources().getColor(R.color.color_BCBCBC));
                    assignTv.setBackgroundResource(R.drawable.order_item_forbiden_btn_bg);
                }
            }

            // 创建一个PopupWindow
            // 参数1：contentView 指定PopupWindow的内容
            // 参数2：width 指定PopupWindow的width
            // 参数3：height 指定PopupWindow的height
            mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            assignTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap adds the worker to the selection and disables the button, so the
                    // same popup cannot add that worker twice. A later popup for the worker starts
                    // disabled because of the name check above.
                    staffIntroModelsList.add(staffLocModel);
                    assignTv.setEnabled(false);
                    assignTv.setText("已选择");
                    assignTv.setTextColor(getResources().getColor(R.color.color_BCBCBC));
                    assignTv.setBackgroundResource(R.drawable.order_item_forbiden_btn_bg);
                }
            });
            leftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderSelectStaffActivity.this, BaoanInfoActivity.class);
                    // currentBanId is read when the tap happens, so it names the worker of the
                    // last tapped marker.
                    intent.putExtra("BAOAN_ID", currentBanId);
                    startActivity(intent);
                }
            });
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // A popup that neither takes focus nor closes on outside touches leaves the map
            // usable, so another marker can be tapped while it is open.
            mPopupWindow.setFocusable(false);
            // 设置外部不可触摸
            mPopupWindow.setOutsideTouchable(false);
            // 设置动画
            animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 1,
                    TranslateAnimation.RELATIVE_TO_SELF, 0);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);

            // 弹出窗显示在底部居中
            mPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            mPopupView.startAnimation(animation);
        } else {
            // This branch runs only if mPopupWindow is still set. It reshows the existing popup
            // with its old content and skips building a new one.
            if (!mPopupWindow.isShowing()) {
                mPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                mPopupView.startAnimation(animation);
            }
        }

        //设置窗口消失监听
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Clearing the reference on dismiss makes the next popupWindowShow call build a
                // new popup with the tapped worker's details.
                if (mPopupWindow != null) {
                    mPopupWindow = null;
                }
            }
        });
    }

    private int DP_10;
    private int DP_3;
    private Drawable type_bk;

    private void addType(WarpLinearLayout linearLayout, ArrayList<String> typeList) {
        // Old tags are removed first so that the container shows only this worker's service types.
        // A null or empty list leaves it empty.
        linearLayout.removeAllViews();
        if (typeList != null && typeList.size() > 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMarginStart(10);
            layoutParams.setMarginEnd(10);
            for (int i = 0; i < typeList.size(); i++) {
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(OrderSelectStaffActivity.this);
                textView.setText(typeList.get(i));
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(12);
                textView.setBackground(getDrawable(R.drawable.type_bk));
                textView.setPadding(DP_10, DP_3, DP_10, DP_3);
                // Every tag, the first included, gets a DP_10 start margin and DP_10 by DP_3
                // padding, in pixels converted in initView.
                mParams.setMargins(DP_10, 0, 0, 0);
                linearLayout.addView(textView, mParams);
            }
        }
    }

    /**
     * Sends the ids of all chosen workers for this order while a progress dialog that cannot be
     * cancelled is shown. The dialog is dismissed on both success and failure.
     */
    private void dispatchOrder() {
        CompanyOrderSendOrderRequestModel companyOrderSendOrderRequestModel = new CompanyOrderSendOrderRequestModel();
        List<Integer> executantIds = new ArrayList<>();
        for (int i = 0; i < staffIntroModelsList.size(); i++) {
            executantIds.add(staffIntroModelsList.get(i).getId());
        }
        companyOrderSendOrderRequestModel.setExecutantIds(executantIds);

        final ProgressDialog progressDialog = DialogTool.showProgress(OrderSelectStaffActivity.this,
                null,
                "处理中...",
                false);
        try {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
            ApiTool.conpanyOrderSendOrder(getApplicationContext(), headers, orderId,
                    companyOrderSendOrderRequestModel, new RestCallback() {
                        @Override
                        public void success(Object content) {
                            progressDialog.dismiss();
                            DialogTool.showToast(OrderSelectStaffActivity.this, "派单成功!");
                            // The caller gets back the list position it passed in, so it can find
                            // which entry was dispatched.
                            Intent intent = new Intent();
                            intent.putExtra("position", position);
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public void failed(ErrorModel error) {
                            progressDialog.dismiss();
                            DialogTool.showToast(OrderSelectStaffActivity.this, error.getError());
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.submitBtn:
                // Submit does nothing until the worker list has loaded with at least one entry,
                // because the picker screen needs the full list to choose from.
                if (allStaffIntroModelList != null && allStaffIntroModelList.size() > 0) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                    Intent intent = new Intent(OrderSelectStaffActivity.this, OrderWorkerSelectStaffDialogActivity.class);
                    // The picker gets both the current selection and all loaded workers, and it is
                    // expected to return the new selection under "worker_list".
                    intent.putExtra("worker_list", staffIntroModelsList);
                    intent.putExtra("all_worker_list", allStaffIntroModelList);
                    startActivityForResult(intent, WORKER_REQUEST);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == WORKER_REQUEST && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<StaffIntroModel> selectList = (ArrayList<StaffIntroModel>) data.getSerializableExtra("worker_list");
                // The returned list replaces the current selection completely, popup choices
                // included, before the user is asked to confirm.
                staffIntroModelsList.clear();
                staffIntroModelsList.addAll(selectList);
                // An empty returned selection clears the selection without asking to dispatch. A
                // non-empty one opens a confirm dialog, and only its confirm button calls
                // dispatchOrder.
                if (staffIntroModelsList != null && staffIntroModelsList.size() > 0) {
                    DialogTool.getAlertDialog(OrderSelectStaffActivity.this,
                            "分派提示",
                            "确认提交此次派单变更内容？",
                            "确认",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //提交此次派单变更内容
                                    dispatchOrder();
                                }
                            },
                            "取消",
                            null).show();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView has to receive the activity's lifecycle calls to run and keep its state. These
        // overrides pass on resume, pause, save and destroy.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // On destroy, the slide animation is cancelled and any open popup is closed, since the
        // popup is still attached to this activity's window.
        if (animation != null) {
            animation.cancel();
        }
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }
}
