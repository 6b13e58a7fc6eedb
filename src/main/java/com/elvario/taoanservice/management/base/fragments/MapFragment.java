/*
 * Shows an AMap 2D map centred on fixed coordinates with a centre marker. After one second, and
 * then every five seconds, it replaces the person markers with those built by getPersons. Tapping
 * a person marker opens PersonInfoActivity for that person. The refresh is driven by a Timer whose
 * task posts to the root view, and the markers list holds only the current person markers so each
 * refresh can remove them first. The MapView lifecycle calls are forwarded from the fragment, and
 * onDestroyView stops the timer before destroying the map.
 */
package com.elvario.taoanservice.management.base.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.PersonLocModel;
import com.elvario.taoanservice.management.supermanager.infos.PersonInfoActivity;
import com.elvario.taoanservice.management.tools.IDHelper;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MapFragment extends Fragment {
    /**
     * Taken from mapView in onCreateView and used afterwards by addMarkers on the main thread.
     */
    private AMap aMap;
    private MapView mapView;
    private Timer timer;
    /**
     * With longitude, gives the camera centre and the position of the centre marker.
     */
    private static final double latitude = 31.278112;
    private static final double longitude = 121.503937;
    /**
     * Holds only markers added by addMarkers; the centre marker is not in it, so it survives each
     * refresh.
     */
    private ArrayList<Marker> markers = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.map_layout, container, false);
        // 获取地图控件引用
        mapView = rootView.findViewById(R.id.map);
        // 执行mapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);

        LatLng center = new LatLng(latitude, longitude);

        // Zoom level 15 around the fixed centre.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 15));
        final BitmapDescriptor bitmapCenter = BitmapDescriptorFactory.fromResource(R.mipmap.location);
        // This marker has no object attached, so the click listener does not open a detail screen
        // for it.
        aMap.addMarker(new MarkerOptions()
                .icon(bitmapCenter)
                .anchor(0.5f, 0.5f)
                .position(center));
        aMap.setOnMarkerClickListener(markerClickListener);
        init(rootView);
        return rootView;
    }

    /**
     * Builds the same two entries on every call, each with a freshly generated id, so every
     * refresh gives the markers new ids.
     */
    private ArrayList<PersonLocModel> getPersons() {
        ArrayList<PersonLocModel> persons = new ArrayList<>();
        PersonLocModel person = new PersonLocModel();
        person.setId(IDHelper.toString(IDHelper.generateNew()));
        person.setType("保安");
        person.setLatitude(31.278090);
        person.setLongitude(121.512329);
        persons.add(person);

        PersonLocModel person2 = new PersonLocModel();
        person2.setId(IDHelper.toString(IDHelper.generateNew()));
        person2.setType("志愿者");
        person2.setLatitude(31.289619);
        person2.setLongitude(121.510323);
        persons.add(person2);
        return persons;
    }


    private void init(final View root) {
        // The Timer is cancelled in onDestroyView. Its task runs on the timer thread, so it posts
        // the marker update to the main thread.
        timer = new Timer();//实例化Timer类
        // A 1000 ms delay and a 5000 ms period put refreshes at about 1 s, 6 s, 11 s and so on
        // after init.
        timer.schedule(new TimerTask() {
            public void run() {
                root.post(new Runnable() {
                    @Override
                    public void run() {
                        addMarkers();
                    }
                });
            }
        }, 1000, 5000);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops the timer from scheduling further marker refreshes once the view
        // is gone.
        timer.cancel();
        mapView.onDestroy();
    }

    private void addMarkers() {
        // Each old marker is removed from the map before the list is cleared; clearing alone would
        // leave the markers drawn.
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        ArrayList<PersonLocModel> persons = getPersons();
        for (PersonLocModel person : persons) {
            LatLng latLng = new LatLng(person.getLatitude(), person.getLongitude());
            BitmapDescriptor descriptor = null;
            // "保安" gets the xiaoguotu_2 icon, and every other type shares shapan_2.
            if (person.getType().equals("保安"))
                descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.xiaoguotu_2);
            else
                descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.shapan_2);
            Marker marker = aMap.addMarker(new MarkerOptions()
                    .icon(descriptor)
                    .anchor(0.5f, 0.5f)
                    .position(latLng));
            // Attaching the person lets onMarkerClick recover it from the tapped marker.
            marker.setObject(person);
            markers.add(marker);
        }
    }

    private AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        // marker对象被点击时回调的接口
        // 返回 true 则表示接口已响应事件，否则返回false
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Markers without an object, such as the centre marker, open nothing, yet true is
            // still returned for them.
            if (null != marker.getObject()) {
                PersonLocModel person = (PersonLocModel) marker.getObject();
                openPersonDetail(person);
            }
            return true;
        }
    };

    private void openPersonDetail(PersonLocModel person) {
        Intent intent = new Intent(getContext(), PersonInfoActivity.class);
        intent.putExtra("PERSON_ID", person.getId());
        // Any type other than "保安" is passed as "volunteer".
        intent.putExtra("PERSON_TYPE", person.getType().equals("保安") ? "baoan" : "volunteer");
        this.startActivity(intent);
    }
}
