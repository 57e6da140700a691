/*
 * Shows one map type as an icon above its name, with a selected state kept on the icon. The
 * children are found in onFinishInflate, so the view must have been inflated from XML before
 * setMapType, select or deselect are called.
 */
package com.callator.firetv.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callator.firetv.R;
import com.callator.firetv.model.MapType;

/**
 * Map type layout
 */

public class MapTypeLayout extends LinearLayout {

    private ImageView iconView;
    private TextView textView;
    private MapType mapType;

    public MapTypeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initLayout();
    }

    private void initLayout() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(getContext(), R.layout.layout_map_type, this);
    }

    public void select() {
        // Only the icon's selected state changes; drawable state lists on the icon can react to
        // it.
        iconView.setSelected(true);
    }

    public void setMapType(MapType mapType) {
        this.mapType = mapType;

        // The icon name is turned into a drawable id at runtime, and 0 means no drawable matched.
        int mapTypeIcon = getResources().getIdentifier(mapType.getIconName(),
                "drawable", getContext().getPackageName());
        iconView.setImageResource(mapTypeIcon);
        textView.setText(mapType.getName());
    }

    public void deselect() {
        iconView.setSelected(false);
    }

    public MapType getMapType() {
        return mapType;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        iconView = findViewById(R.id.map_type_icon);
        textView = findViewById(R.id.map_type_text);
    }
}
