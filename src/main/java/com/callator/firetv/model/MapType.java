package com.callator.firetv.model;

import com.callator.firetv.utils.AppConfigManager;
import com.callator.firetv.utils.AppConfigManager.AppConfigs;

/**
 * The map layers, in the order the layer row shows them. Each layer id comes from the app config.
 */
public enum MapType {
    STORM_TRACKER("Storm Tracker", "ic_map_storm_tracker", AppConfigs.StormTrackerLayerId),
    RADAR("Radar", "ic_map_radar", AppConfigs.RadarLayerId),
    SATELLITE("Satellite", "ic_map_satellite", AppConfigs.SatelliteLayerId),
    PRESSURE("Pressure", "ic_map_pressure", AppConfigs.PressureLayerId),
    TEMPERATURE("Temperature", "ic_map_temperature", AppConfigs.TemperatureLayerId),
    ALERTS("Alerts", "ic_map_alerts", AppConfigs.AlertsLayerId);

    private final String name;
    private final String iconName;
    private final AppConfigs layerKey;

    MapType(String name, String iconName, AppConfigs layerKey) {
        this.name = name;
        this.iconName = iconName;
        this.layerKey = layerKey;
    }

    public String getName() {
        return name;
    }

    /**
     * Name of the drawable that shows this layer.
     */
    public String getIconName() {
        return iconName;
    }

    public String getLayerId() {
        return AppConfigManager.getInstance().getConfig(layerKey);
    }
}
