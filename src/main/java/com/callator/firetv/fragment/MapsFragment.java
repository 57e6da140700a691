/*
 * Shows a weather map with one selectable item for each MapType, starting with the first one
 * selected. selectedLayout holds the single selected item. selectMapType swaps the selection,
 * redraws the map with the new layer and logs the change. A location change redraws the map with
 * the current layer. A page view is logged when the view is made and again each time the hidden
 * page is shown.
 */
package com.callator.firetv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callator.firetv.R;
import com.callator.firetv.clog.UserInteractionEvent;
import com.callator.firetv.model.Location;
import com.callator.firetv.model.MapType;
import com.callator.firetv.utils.ClientLogManager;
import com.callator.firetv.view.MapTypeLayout;
import com.callator.firetv.view.RNMapView;

import java.util.Calendar;

/**
 * Weather map of the shown location with a row of map layers. The tab row hides this page instead
 * of removing it, so the map is kept.
 */
public class MapsFragment extends LocationBasedFragment {

    private RNMapView mapView;
    private MapTypeLayout selectedLayout;
    /**
     * Null until the first onLocationChanged; selectMapType passes whatever it holds at that
     * point.
     */
    private Location location;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_maps, container, false);
        mapView = (RNMapView) view.findViewById(R.id.map_view);
        ViewGroup mapTypeContainer = (ViewGroup) view.findViewById(R.id.map_type_container);

        // One listener serves all the items, and the clicked view itself tells which layer was
        // picked.
        View.OnClickListener onMapTypeClicked = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMapType((MapTypeLayout) v);
            }
        };
        // Items are added in enum order, so the first constant becomes child 0 and starts
        // selected.
        for (MapType mapType : MapType.values()) {
            MapTypeLayout mapTypeLayout = (MapTypeLayout) inflater.inflate(R.layout.layout_map_type_item,
                    mapTypeContainer, false);
            mapTypeLayout.setMapType(mapType);
            mapTypeLayout.setOnClickListener(onMapTypeClicked);
            mapTypeContainer.addView(mapTypeLayout);
        }
        // MapType must have at least one constant, or there is no child 0 to select.
        selectedLayout = (MapTypeLayout) mapTypeContainer.getChildAt(0);
        selectedLayout.select();

        ClientLogManager.getInstance().logPageView(this.getActivity(), "Maps");

        return view;
    }

    /**
     * The tab row shows this page again instead of making its view anew.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only showing the page counts as a view; hiding it logs nothing.
        if (!hidden) {
            ClientLogManager.getInstance().logPageView(this.getActivity(), "Maps");
        }
    }

    /**
     * The center key on the tab row moves the focus into the layer row.
     */
    public void onCenterKeyPressed(View view) {
        selectedLayout.requestFocus();
    }

    private void selectMapType(MapTypeLayout mapTypeLayout) {
        // Deselecting first keeps exactly one item selected. Picking the item that is already
        // selected still deselects and reselects it, redraws the map and logs.
        selectedLayout.deselect();
        selectedLayout = mapTypeLayout;
        selectedLayout.select();
        mapView.updateMap(location, mapTypeLayout.getMapType(), true);

        UserInteractionEvent event = new UserInteractionEvent("user.interaction.maps.layer.changed");
        event.addPageName("Maps");
        event.addBusDomain("Maps");
        event.addMapLayer(mapTypeLayout.getMapType().getName());
        event.setTimestamp(Calendar.getInstance().getTimeInMillis());
        ClientLogManager.getInstance().sendEvent(getActivity(), event);
    }

    @Override
    protected void onLocationChanged(Location location) {
        this.location = location;
        // A new location keeps the layer the user chose.
        mapView.updateMap(location, selectedLayout.getMapType(), false);
    }
}
