package com.callator.firetv;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.callator.firetv.utils.ANAdListener;
import com.callator.firetv.utils.TabManager;
import com.callator.firetv.view.TopTabLayout;
import com.callator.firetv.view.WBAdView;

/**
 * Location header, tab row and the fragment container of the shown tab, with an ad view whose
 * placement follows the tab.
 */
public class MainActivity extends Activity {

    private WBAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        TopTabLayout topTabLayout = findViewById(R.id.top_tab_layout);

        adView = new WBAdView(this);
        adView.setAdListener(new ANAdListener(this));
        ((ViewGroup) findViewById(R.id.ad_container)).addView(adView);
        showAd(topTabLayout.currentTab);

        topTabLayout.setOnTabChangedListener(new TopTabLayout.OnTabChangedListner() {
            @Override
            public void onTabChanged(int newTabIndex) {
                showAd(newTabIndex);
            }
        });

        // The first focus gain adds the first tab's page; where a device starts in touch mode,
        // focusedByDefault in the layout gives the focus once the window shows.
        topTabLayout.requestFocus();
    }

    private void showAd(int tabIndex) {
        adView.setPlacementID(TabManager.getTabId(tabIndex));
        adView.loadAd();
    }
}
