/*
 * Base for fragments that react to the selected location. A listener made in onCreate is
 * registered with LocationManager in onResume and removed in onPause, so updates reach
 * onLocationChanged only while the fragment is resumed.
 */
package com.callator.firetv.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.callator.firetv.model.Location;
import com.callator.firetv.utils.LocationManager;

public abstract class LocationBasedFragment extends Fragment {

    private LocationManager.LocationChangeListener listener = null;

    protected abstract void onLocationChanged(Location location);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = new LocationManager.LocationChangeListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Updates that arrive while there is no view are dropped, so subclasses can touch
                // their views without checking.
                if (getView() != null) {
                    LocationBasedFragment.this.onLocationChanged(location);
                }
            }
        };
    }

    @Override
    public void onPause() {
        super.onPause();
        LocationManager.getInstance().removeListener(listener);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocationManager.getInstance().addListener(listener);
    }
}
