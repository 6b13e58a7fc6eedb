/*
 * Lets a manager pick a staff member for one order on an AMap map. The order's location comes
 * either from coordinates passed in the intent or from geocoding the passed address. The workers
 * who can take the order are then fetched and shown as avatar markers. Tapping a marker fills the
 * intro panel and records that worker's id, and the confirm dialog sends that id as the order's
 * single executant. A spinner of identity types reloads the workers with a type filter, and a list
 * button hands every loaded worker to a list activity instead. After a successful dispatch, here
 * or in the list, the activity finishes with RESULT_OK and the order position it received.
 */
package com.elvario.taoanservice.management.supermanager.order.superPersonalOrder;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.StaffIntroModel;
import com.elvario.taoanservice.management.entity.SuperOrderSelectPeronListModel;
import com.elvario.taoanservice.management.entity.SuperOrderSendOrderRequestModel;
import com.elvario.taoanservice.management.entity.SuperSearchPersonConditionModel;
import com.elvario.taoanservice.management.entity.SuperSearchPersonListContent;
import com.elvario.taoanservice.management.entity.SuperSearchPersonListData;
import com.elvario.taoanservice.management.entity.WorkerTypeModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.infos.PersonInfoActivity;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.DisplayUtil;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.SpinerPopWindow;
import com.elvario.taoanservice.management.views.WarpLinearLayout;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SuperOrderSelectPersonActivity extends AppCompatActivity {

    /**
     * Log tag, set to the class's simple name.
     */
    private String TAG = SuperOrderSelectPersonActivity.class.getSimpleName();

    private ImageView mBackImg;
    private TextView mTitle;

    private LinearLayout selectLayout;
    private TextView selectName;
    private ImageView selectImg;

    private RelativeLayout personIntro;

    private TextView dispatchBtn;
    private TextView name;
    private WarpLinearLayout typeLinear;
    private TextView skills;
    private LinearLayout companyLayout;
    private TextView companyContent;
    private TextView dispatchListBtn;

    /**
     * Filter options for the identity-type spinner, built in initData with the "all identity
     * types" entry, whose type is empty, placed last.
     */
    private List<WorkerTypeModel> searchConditionList;
    private SpinerPopWindow<WorkerTypeModel> mSpinerPopWindow;
    /**
     * Measured height of the spinner content, multiplied by the option count to lift the popup
     * above selectLayout.
     */
    private int popupWindowHeight;

    /**
     * Request code for the worker list activity; onActivityResult acts only on this code combined
     * with RESULT_OK.
     */
    private final int WORKER_REQUEST = 1000;

    /**
     * Order id from the intent, -1 if absent; it goes into every worker query, the dispatch
     * request and each list entry.
     */
    private int orderId;
    private String address;
    private LatLng latLng;

    /**
     * Order coordinates, -1 when not passed; they are overwritten by the geocoder result when the
     * address has to be looked up.
     */
    private double latitude;
    private double longitude;

    /**
     * Workers from the latest successful query; replaced by each getData success and read by the
     * list button.
     */
    private ArrayList<SuperSearchPersonListData.ListBean> mSuperWorkersDataList;

    private AMap aMap;
    private MapView mapView;
    private int DP_10;
    private int DP_3;
    private Drawable type_bk;

    /**
     * Row position of the order in the calling screen, echoed back in every RESULT_OK intent so
     * the caller can find the order.
     */
    private int position;

    /**
     * Avatar markers already placed for the current query, filled one by one as each image load
     * completes.
     */
    private ArrayList<Marker> markers = new ArrayList<>();

    /**
     * How many markers the current query should produce, i.e. the workers with positive
     * coordinates; compared with markers.size() to tell when the last avatar has arrived.
     */
    private int addMarkSize = 0;

    /**
     * Worker shown in the intro panel, set by the marker click listener; null until a marker is
     * tapped.
     */
    private StaffIntroModel currentStaffIntroModel;

    /**
     * Id of the worker last tapped on the map; it stays 0 until a marker is tapped and is the only
     * id dispatchOrder sends.
     */
    private int executantId;

    private int workerType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent extras are read before any view setup so initMap, reached through initView, can
        // choose between the passed coordinates and geocoding.
        getIntentData();
        setContentView(R.layout.activity_super_select_person);
        initContentView();
        initView(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AMap's MapView must receive the host's lifecycle calls; onCreate is forwarded in initMap
        // together with the saved state.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    private void getIntentData() {
        // Every missing numeric extra falls back to -1, which initMap's positive-coordinate test
        // treats as having no coordinates.
        if (getIntent() != null) {
            orderId = getIntent().getIntExtra("order_id", -1);
            position = getIntent().getIntExtra("position",-1);
            address = getIntent().getStringExtra("address");
            latitude = getIntent().getDoubleExtra("lat", -1);
            longitude = getIntent().getDoubleExtra("lng", -1);
        }
    }

    private void initView(Bundle savedInstanceState) {
        initContentView();
        initMap(savedInstanceState);
        initData();
        initClickListener();
    }

    private void initContentView() {

        type_bk = getApplicationContext().getResources().getDrawable(R.drawable.type_bk);

        // Padding and margin sizes for the type tags in addType, converted once from 10 and 3 dp
        // to pixels.
        DP_10 = DisplayUtil.getRawPixel(getApplicationContext(), 10f);
        DP_3 = DisplayUtil.getRawPixel(getApplicationContext(), 3f);

        mBackImg = findViewById(R.id.backImg);
        mTitle = findViewById(R.id.title);
        // Title text means "Select staff".
        mTitle.setText("选择员工");

        selectLayout = findViewById(R.id.selectLayout);
        selectName = findViewById(R.id.selectName);
        selectImg = findViewById(R.id.selectImg);

        personIntro = findViewById(R.id.personIntro);

        dispatchBtn = findViewById(R.id.dispatchBtn);
        name = findViewById(R.id.name);
        typeLinear = findViewById(R.id.typeLinear);
        skills = findViewById(R.id.skills);
        companyContent = findViewById(R.id.companyContent);
        companyLayout = findViewById(R.id.companyLayout);
        dispatchListBtn = findViewById(R.id.dispatchListBtn);

    }

    /**
     * Resolves the order address asynchronously through AMap's geocoder. On success it does what
     * initMap does for known coordinates: centre at zoom 15, drop the location marker, attach the
     * marker listener and load all workers.
     */
    private void getLatlon(String locationName) {
        Log.e(TAG, "address = " + locationName);
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int code) {
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int code) {
                // Only result code 1000 is handled; with any other code nothing is shown and no
                // worker query is made.
                if (code == 1000) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        // When the geocoder returns several candidates, the first one is used.
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        latitude = address.getLatLonPoint().getLatitude();
                        longitude = address.getLatLonPoint().getLongitude();
                        String adCode = address.getAdcode();//城市编号
                        latLng = new LatLng(latitude, longitude);
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                                .fromResource(R.mipmap.location);
                        aMap.addMarker(new MarkerOptions().icon(bitmapDescriptor).anchor(0.5f, 0.5f).position(latLng));
                        aMap.setOnMarkerClickListener(markerClickListener);
                        getData("");
                    } else {
                        // The toast says the place name is wrong; the map stays at its default
                        // view and no worker query is made.
                        Toast.makeText(SuperOrderSelectPersonActivity.this, "地名出错", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        GeocodeQuery geocodeQuery = new GeocodeQuery(locationName.trim(), "29");
        // The query runs asynchronously and reports back through the listener set above.
        geocoderSearch.getFromLocationNameAsyn(geocodeQuery);
    }

    /**
     * Binds the MapView, hides the zoom buttons and centres on the order, either directly or
     * through getLatlon. Either path ends in getData(""), so the first worker load always happens
     * after the location is known.
     */
    private void initMap(Bundle savedInstanceState) {
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Coordinates are used only when both are positive; the -1 defaults, zero and negative
        // values all send the address to the geocoder instead.
        if (latitude > 0 && longitude > 0) {
            latLng = new LatLng(latitude, longitude);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                    .fromResource(R.mipmap.location);
            aMap.addMarker(new MarkerOptions().icon(bitmapDescriptor).anchor(0.5f, 0.5f).position(latLng));
            aMap.setOnMarkerClickListener(markerClickListener);
            // An empty type means no identity filter, matching the "all identity types" label that
            // initData shows on the spinner.
            getData("");
        } else {
            getLatlon(address);
        }
    }

    private AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {

        @Override
        public boolean onMarkerClick(Marker marker) {
            // Only worker markers carry a StaffIntroModel object; the order-location marker has
            // none, so tapping it changes nothing.
            if (marker.getObject() != null) {
                Log.e(TAG, "onMarkerClick");
                StaffIntroModel staffIntroModel = (StaffIntroModel) marker.getObject();
                currentStaffIntroModel = staffIntroModel;
                personIntro.setVisibility(View.VISIBLE);
                name.setText(staffIntroModel.getName());
                // addType removes the previous tags first, so tapping a second worker replaces the
                // tag row instead of appending to it.
                addType(typeLinear, staffIntroModel.getTypeList());
                skills.setText(staffIntroModel.getSkill());
                // The company row is shown only for a non-empty company name and is hidden
                // otherwise.
                if (!TextUtils.isEmpty(staffIntroModel.getCompanyName())) {
                    companyContent.setText(staffIntroModel.getCompanyName());
                    companyLayout.setVisibility(View.VISIBLE);
                } else {
                    companyLayout.setVisibility(View.GONE);
                }
                executantId = staffIntroModel.getId();
            }
            // Returning true consumes the tap, so the map's default marker-tap behaviour does not
            // run.
            return true;
        }
    };

    /**
     * Replaces the map contents with one avatar marker per worker that has positive coordinates.
     * Each avatar is loaded by Glide into an off-screen ImageView, which becomes the marker icon
     * once the load finishes. The camera is fitted after the last expected marker has been added.
     */
    private void addMarkers(final ArrayList<SuperSearchPersonListData.ListBean> mSuperWorkersDataList) {
        final ArrayList<StaffIntroModel> staffs = getStaffs(mSuperWorkersDataList);
        // The marker list, the counter and the map are reset together; aMap.clear() also removes
        // the order-location marker placed by initMap or getLatlon.
        markers.clear();
        addMarkSize = 0;
        aMap.clear();
        for (final StaffIntroModel eachStaff : staffs) {
            // Workers with zero or negative coordinates get no marker and are not counted in
            // addMarkSize, so they do not hold back the camera fit.
            if (eachStaff.getLatitude() > 0 && eachStaff.getLongitude() > 0) {
                addMarkSize++;
                final LatLng latLng = new LatLng(eachStaff.getLatitude(), eachStaff.getLongitude());
                final ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The ImageView is never attached to a layout; its 100 by 100 pixel params set the
                // size of the bitmap that fromView renders.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(100, 100));
                Glide.with(this).load(eachStaff.getHeadurl())
                        .placeholder(R.mipmap.shapan_2)
                        .error(R.mipmap.shapan_2)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                imageView.setImageDrawable(resource);
                                Marker marker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory
                                        .fromView(imageView)).anchor(0.5f, 0.5f).position(latLng));
                                // The staff model stored on the marker is what markerClickListener
                                // reads back when the marker is tapped.
                                marker.setObject(eachStaff);
                                markers.add(marker);
                                // once every avatar marker is placed, fit the camera to all of them
                                if (addMarkSize == markers.size()) {
                                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                    for (int i = 0; i < markers.size(); i++) {
                                        builder.include(markers.get(i).getPosition());
                                    }
                                    LatLngBounds bounds = builder.build();
                                    // In newLatLngBounds the 15 is padding in pixels around the
                                    // bounds, not a zoom level. For example, with three workers
                                    // addMarkSize is 3, the loads finish in any order, and the fit
                                    // runs when markers.size() reaches 3.
                                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 15));
                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // A failed load still places a marker using the error drawable, so
                                // markers.size() can still reach addMarkSize.
                                onResourceReady(errorDrawable, null);
                            }
                        });

            }
        }

    }

    /**
     * Maps each list entry, in order, to a StaffIntroModel carrying id, name, service type names,
     * joined skills, person type, company, last known position and avatar URL.
     */
    private ArrayList<StaffIntroModel> getStaffs(ArrayList<SuperSearchPersonListData.ListBean> staffs) {
        ArrayList<StaffIntroModel> staffIntroModelArrayList = new ArrayList<>();
        for (int i = 0; i < staffs.size(); i++) {
            StaffIntroModel staffIntroModel = new StaffIntroModel();
            staffIntroModel.setId(staffs.get(i).getId());
            staffIntroModel.setName(staffs.get(i).getFullName());
            ArrayList<String> typeList = new ArrayList<>();
            for (int j = 0; j < staffs.get(i).getServiceTypes().size(); j++) {
                typeList.add(staffs.get(i).getServiceTypes().get(j).getName());
            }
            staffIntroModel.setTypeList(typeList);
            StringBuilder stringBuilder = new StringBuilder();
            for (int j = 0; j < staffs.get(i).getSkillTags().size(); j++) {
                stringBuilder.append(staffs.get(i).getSkillTags().get(j).getSkillName());
                // Skill names are joined with a full-width comma, and the trailing one is cut
                // below; for example, tags A and B give "A，B，", which becomes "A，B". With no tags,
                // skill is left unset.
                stringBuilder.append("，");
            }
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                staffIntroModel.setSkill(stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1));
            }

            if (staffs.get(i).getWorkType() != null) {
                // A work type named 保安 (security guard) maps to "baoan" and any other name maps to
                // "volunteer"; a null work type leaves the type unset.
                if (staffs.get(i).getWorkType().getName().equals("保安")) {
                    staffIntroModel.setType("baoan");
                } else {
                    staffIntroModel.setType("volunteer");
                }
            }

            staffIntroModel.setCompanyName(staffs.get(i).getCompanyName());
            // The marker position is the worker's last reported latitude and longitude.
            staffIntroModel.setLatitude(staffs.get(i).getLastLat());
            staffIntroModel.setLongitude(staffs.get(i).getLastLng());
            staffIntroModel.setHeadurl(staffs.get(i).getPersonIdImageUrl());
            staffIntroModelArrayList.add(staffIntroModel);
        }

        return staffIntroModelArrayList;
    }

    private void initClickListener() {
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                mSpinerPopWindow.setWidth(v.getWidth());
                // The x expression reduces to location[0] because the two half-widths cancel, so
                // the popup is left-aligned with selectLayout and as wide as it. The y value lifts
                // it by popupWindowHeight times the option count; for example, 3 options at 100 px
                // each place it 300 px above the layout's top.
                mSpinerPopWindow.showAtLocation(v,
                        Gravity.NO_GRAVITY,
                        (location[0] + v.getWidth() / 2) - v.getWidth() / 2,
                        location[1] - popupWindowHeight * searchConditionList.size());

                // The arrow icon changes while the popup is open; dismissListener puts the
                // original back.
                selectImg.setImageResource(R.mipmap.year_arrow2);
            }
        });

        dispatchListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens while the list is null or empty.
                if (mSuperWorkersDataList != null && mSuperWorkersDataList.size() > 0) {
                    Intent intent = new Intent(SuperOrderSelectPersonActivity.this, SuperOrderWorkerListStaffDialogActivity.class);
                    ArrayList<SuperOrderSelectPeronListModel> superOrderSelectPeronListModels = new ArrayList<>();
                    for (int i = 0; i < mSuperWorkersDataList.size(); i++) {
                        SuperOrderSelectPeronListModel superOrderSelectPeronListModel = new SuperOrderSelectPeronListModel();
                        // Each entry carries the order id and position, so the list screen can
                        // dispatch to the chosen worker itself.
                        superOrderSelectPeronListModel.setOrderId(orderId);
                        superOrderSelectPeronListModel.setExecutantId(mSuperWorkersDataList.get(i).getId());
                        superOrderSelectPeronListModel.setName(mSuperWorkersDataList.get(i).getFullName());
                        if(mSuperWorkersDataList.get(i).getWorkType()!=null){
                            if (mSuperWorkersDataList.get(i).getWorkType().getName().equals("保安")) {
                                superOrderSelectPeronListModel.setPersonType("baoan");
                            } else {
                                superOrderSelectPeronListModel.setPersonType("volunteer");
                            }
                        }
                        superOrderSelectPeronListModel.setOrderPosition(position);
                        superOrderSelectPeronListModels.add(superOrderSelectPeronListModel);
                    }

                    intent.putExtra("worker_list", superOrderSelectPeronListModels);
                    // The list screen's result is handled in onActivityResult.
                    startActivityForResult(intent, WORKER_REQUEST);
                }

            }
        });

        dispatchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog title means "Dispatch prompt" and the message asks to confirm
                // assigning the order to this staff member. Only Confirm has a listener, so Cancel
                // just closes the dialog.
                DialogTool.getAlertDialog(SuperOrderSelectPersonActivity.this,
                        "派单提示",
                        "确认将订单指派给该员工？",
                        "确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dispatchOrder();
                            }
                        },
                        "取消",
                        null).show();
            }
        });

        personIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SuperOrderSelectPersonActivity.this, PersonInfoActivity.class);
                // Extras are added only after a marker has been tapped; otherwise
                // PersonInfoActivity starts without PERSON_ID or PERSON_TYPE.
                if (currentStaffIntroModel != null) {
                    intent.putExtra("PERSON_ID", String.valueOf(currentStaffIntroModel.getId()));
                    intent.putExtra("PERSON_TYPE", currentStaffIntroModel.getType());
                }

                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful dispatch from the list screen is passed on to this activity's caller with
        // the same position, and this screen closes too.
        if (requestCode == WORKER_REQUEST && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Sends the order to the server with executantId as its only executant, while a
     * "Processing..." progress dialog is shown. On success it toasts, returns the position with
     * RESULT_OK and finishes. On failure it dismisses the dialog and toasts the server's error
     * text, leaving the screen open for another choice.
     */
    private void dispatchOrder() {
        SuperOrderSendOrderRequestModel superOrderSendOrderRequestModel = new SuperOrderSendOrderRequestModel();
        List<Integer> executantIds = new ArrayList<>();
        executantIds.add(executantId);
        superOrderSendOrderRequestModel.setExecutantIds(executantIds);
        ProgressDialog progressDialog = DialogTool.showProgress(SuperOrderSelectPersonActivity.this, null, "处理中...", false);
        try {
            HashMap<String, String> headers = new HashMap<>();
            // The stored access token goes in the X-Auth-Token header, as in getData.
            headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
            ApiTool.superOrderSendOrder(getApplicationContext(),
                    headers,
                    orderId,
                    superOrderSendOrderRequestModel, new RestCallback() {
                        @Override
                        public void success(Object data) {
                            progressDialog.dismiss();
                            DialogTool.showToast(SuperOrderSelectPersonActivity.this, "派单成功!");
                            Log.e(TAG,"position= "+position);
                            Intent intent = new Intent();
                            intent.putExtra("position",position);
                            setResult(RESULT_OK,intent);
                            finish();
                        }

                        @Override
                        public void failed(ErrorModel errorModel) {
                            progressDialog.dismiss();
                            DialogTool.showToast(SuperOrderSelectPersonActivity.this, errorModel.getError());
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the tag row with one white 12sp TextView per type name on the type_bk background; a
     * null or empty list leaves the row empty.
     */
    private void addType(WarpLinearLayout warpLinearLayout, ArrayList<String> typeList) {
        warpLinearLayout.removeAllViews();
        if (typeList != null && typeList.size() > 0) {//添加个人类型。
            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMarginStart(10);
            lp.setMarginEnd(10);
            for (int i = 0; i < typeList.size(); i++) {
                LinearLayout.LayoutParams textLp =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(this);
                textView.setText(typeList.get(i));
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(12);
                textView.setBackground(getDrawable(R.drawable.type_bk));
                textView.setPadding(DP_10, DP_3, DP_10, DP_3);
                // Each tag gets a 10 dp start margin, and its padding is 10 dp horizontally and 3
                // dp vertically.
                textLp.setMargins(DP_10, 0, 0, 0);
                warpLinearLayout.addView(textView, textLp);
            }
        }
    }

    /**
     * Builds the spinner options and popup, measures the popup's content height for positioning
     * and sets the initial label.
     */
    private void initData() {
        searchConditionList = new ArrayList<>();
        // Option labels mean "volunteer", "security guard" and "all identity types"; the empty
        // type of the last option is sent as no filter by getData.
        searchConditionList.add(new WorkerTypeModel("volunteer", "志愿者"));
        searchConditionList.add(new WorkerTypeModel("worker", "保安"));
        searchConditionList.add(new WorkerTypeModel("", "所有身份类型"));

        mSpinerPopWindow = new SpinerPopWindow<WorkerTypeModel>(this, searchConditionList, searchConditionItemClickListener);
        // Measuring with 0, 0 (unspecified specs) gives the content's natural size before the
        // popup is ever shown, so its height is known for positioning.
        mSpinerPopWindow.getContentView().measure(0, 0);

        int popupWindowWidth = mSpinerPopWindow.getContentView().getMeasuredWidth();
        popupWindowHeight = mSpinerPopWindow.getContentView().getMeasuredHeight();

        mSpinerPopWindow.setOnDismissListener(dismissListener);
        // The label starts on the last option, "all identity types", which matches the unfiltered
        // first query.
        selectName.setText(searchConditionList == null || searchConditionList.size() <= 0 ?
                "所有身份类型" : searchConditionList.get(searchConditionList.size() - 1).getTypeName());
    }

    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            selectImg.setImageResource(R.mipmap.year_arrow);
        }
    };

    private AdapterView.OnItemClickListener searchConditionItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSpinerPopWindow.dismiss();
            selectName.setText(searchConditionList.get(position).getTypeName());
            // The intro panel is hidden because the next result set replaces every marker on the
            // map.
            personIntro.setVisibility(View.GONE);
            getData(searchConditionList.get(position).getType());

        }
    };

    /**
     * Fetches page 1 of the workers available for this order, filtered by the given type (empty
     * for all), and redraws the markers from the result.
     */
    private void getData(String type) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        SuperSearchPersonConditionModel superSearchPersonConditionModel = new SuperSearchPersonConditionModel();
        // The order id is sent as a string.
        superSearchPersonConditionModel.setOrderId(orderId + "");
        superSearchPersonConditionModel.setWorkerType(type);
        ApiTool.getDispatchPersonWorkersList(getApplicationContext(), headers,
                superSearchPersonConditionModel, 1, new RestCallback() {
                    @Override
                    public void success(Object data) {
                        SuperSearchPersonListContent model = (SuperSearchPersonListContent) data;
                        // The server list replaces mSuperWorkersDataList, so the list button
                        // always offers the workers currently on the map.
                        mSuperWorkersDataList = (ArrayList<SuperSearchPersonListData.ListBean>) model.getData().getList();
                        addMarkers(mSuperWorkersDataList);
                    }

                    @Override
                    public void failed(ErrorModel errorModel) {

                    }
                });
    }
}
