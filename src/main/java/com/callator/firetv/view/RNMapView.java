/*
 * Hosts a React Native map screen inside a native frame. Each constructor builds its own
 * ReactInstanceManager with the map and SVG packages, starts the "FireTV" component in a root
 * view, and adds that view as a child. updateMap then sends the location and map type to the
 * component as new properties.
 */
package com.callator.firetv.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.horcrux.svg.SvgPackage;
import com.mapbox.rctmgl.RCTMGLPackage;
import com.callator.firetv.CallaTorApplication;
import com.callator.firetv.model.Location;
import com.callator.firetv.model.MapType;
import com.callator.firetv.utils.ReactUtil;

/**
 * React Native Weather map view
 */

public class RNMapView extends FrameLayout {

    private Location location;
    private MapType mapType;
    private boolean reloadOnChange;

    private ReactInstanceManager reactInstanceManager;
    private ReactRootView reactRootView;

    public RNMapView(@NonNull Context context) {
        super(context);
        setupReactView(context);
    }

    public RNMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupReactView(context);
    }

    public RNMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupReactView(context);
    }

    private void setupReactView(Context context) {
        // The JavaScript comes from the bundled asset file, and the manager starts in the RESUMED
        // lifecycle state.
        reactInstanceManager = ReactInstanceManager.builder()
                .setApplication(CallaTorApplication.getInstance())
                .setBundleAssetName("index.android.bundle")
                .setJSMainModulePath("index")
                .addPackage(new MainReactPackage())
                .addPackage(new RCTMGLPackage())
                .addPackage(new SvgPackage())
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();

        reactRootView = new ReactRootView(context);
        reactRootView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // location and mapType are still null at this point, so the first properties carry no map
        // data until updateMap is called.
        reactRootView.startReactApplication(reactInstanceManager, "FireTV",
                ReactUtil.createAppProperties(context, location, mapType));

        addView(reactRootView);
    }

    public void updateMap(Location location, MapType mapType, boolean reloadOnChange) {
        this.mapType = mapType;
        this.location = location;
        this.reloadOnChange = reloadOnChange;

        // Setting new properties re-renders the root component with these values.
        reactRootView.setAppProperties(ReactUtil.createAppProperties(getContext(), this.location, this.mapType));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Once this view leaves the window, the React root view is removed from the frame.
        removeView(reactRootView);
    }
}
