/*
 * Shows a row of tab labels and swaps the fragment in R.id.fragment_container as the user presses
 * D-pad left or right. The constructor adds one label per TabManager tab, so child index and tab
 * index match, and currentTab indexes both. The first time the row gains focus it adds the current
 * tab's fragment. Later moves go through selectTab, which hides or removes the old fragment, shows
 * the new one and tells the listener. reset clears the index and the added flag, so the next focus
 * gain adds the fragment again.
 */
package com.callator.firetv.view;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callator.firetv.R;
import com.callator.firetv.fragment.MapsFragment;
import com.callator.firetv.utils.LocationManager;
import com.callator.firetv.utils.TabManager;

/**
 * Horizontal row of tabs that swaps the fragment shown in the fragment container
 * when the user moves left or right with the D-pad.
 */
public class TopTabLayout extends LinearLayout {
    /**
     * Index of the tab in focus, used both as a child index and as a TabManager index; selectTab
     * keeps it between 0 and getTabCount() - 1.
     */
    public int currentTab;
    /**
     * True once the first fragment has been committed, so later focus gains do not add it again
     * until reset clears the flag.
     */
    private boolean fragmentAdded;
    private OnTabChangedListner onTabChangedListener;

    public TopTabLayout(Context context) {
        this(context, null);
    }

    public TopTabLayout(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopTabLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        currentTab = 0;
        fragmentAdded = false;

        setFocusable(true);
        setOrientation(HORIZONTAL);

        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the row loses focus, the tab is only deactivated and keeps its selected
                // state, so the last chosen tab stays marked.
                if (hasFocus) {
                    if (!fragmentAdded) {
                        Fragment topFragment = TabManager.getFragment(currentTab);

                        ((Activity) getContext()).getFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                                .add(R.id.fragment_container, topFragment)
                                .addToBackStack(null)
                                .commit();
                        fragmentAdded = true;
                    }

                    getChildAt(currentTab).setSelected(true);
                    getChildAt(currentTab).setActivated(true);
                } else {
                    getChildAt(currentTab).setActivated(false);
                }
            }
        });

        setOnKeyListener(new OnKeyListener() {
            @Override
            public synchronized boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are handled; key-up and repeat-free actions fall through
                // and return false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            selectTab(1);
                            v.playSoundEffect(SoundEffectConstants.NAVIGATION_RIGHT);
                            return true;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            selectTab(-1);
                            v.playSoundEffect(SoundEffectConstants.NAVIGATION_LEFT);
                            return true;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            // With more than one location the key is not consumed, so normal focus
                            // search can move focus upward.
                            if (LocationManager.getInstance().getLocationCount() == 1) {
                                // Consume the key when there is only one location.
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            // The center key is consumed on every tab, but it only does something
                            // when the current tab's fragment is a MapsFragment.
                            Fragment mainFragment = TabManager.getFragment(currentTab);
                            if (mainFragment instanceof MapsFragment) {
                                MapsFragment mapFragment = (MapsFragment) mainFragment;
                                mapFragment.onCenterKeyPressed(v);
                            }
                            return true;
                    }
                }

                return false;
            }
        });

        // Labels are added in tab order, which is what lets getChildAt(currentTab) find the label
        // for a tab.
        for (int i = 0; i < TabManager.getTabCount(); i++) {
            addView(new TopTabView(context, context.getString(TabManager.getTabName(i))));
        }
    }

    private class TopTabView extends TextView {

        public TopTabView(final Context context, CharSequence text) {
            super(context);

            int height = getResources().getDimensionPixelSize(R.dimen.top_tab_height);
            int margin = getResources().getDimensionPixelSize(R.dimen.top_tab_margin);

            // A width of 0 with weight 1 makes all tabs share the row's width equally.
            LayoutParams textParams = new LayoutParams(0, height, 1f);
            textParams.setMargins(margin, 0, margin, 0);

            setLayoutParams(textParams);
            setGravity(Gravity.CENTER);
            setText(text);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.top_tab_text_size));
            setTextColor(ContextCompat.getColor(getContext(), R.color.basic_text));
            setAllCaps(true);
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_background));
        }
    }

    /**
     * The index moves by direction and is clamped at both ends. With 3 tabs, currentTab 2 and
     * direction +1 gives 3, which min brings back to 2. From 0 with -1, max gives 0. When clamping
     * leaves the index unchanged, the two fragments are fetched for the same index, and no
     * transaction is made if they compare equal.
     */
    private synchronized void selectTab(int direction) {
        // Let's make sure we are in a complete state
        ((Activity) getContext()).getFragmentManager().executePendingTransactions();

        // Store the current fragment so we don't switch out the fragment unnecessarily
        getChildAt(currentTab).setSelected(false);
        // The old tab's label is cleared before the index changes. After the change, getChildAt
        // points at the new label.
        getChildAt(currentTab).setActivated(false);
        Fragment curFragment = TabManager.getFragment(currentTab);

        currentTab += direction;
        currentTab = Math.min(currentTab, TabManager.getTabCount() - 1);
        currentTab = Math.max(currentTab, 0);
        getChildAt(currentTab).setSelected(true);
        getChildAt(currentTab).setActivated(true);

        // Earlier transactions were flushed at the start of this method, so isAdded below reflects
        // them rather than a pending state.
        Fragment newFragment = TabManager.getFragment(currentTab);
        if (!curFragment.equals(newFragment)) {

            FragmentManager fragmentManager = ((Activity) getContext()).getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // The map fragment is only hidden, never removed.
            if (curFragment.isAdded()) {
                if (curFragment instanceof MapsFragment) {
                    transaction.hide(curFragment);
                } else {
                    transaction.hide(curFragment);
                    transaction.remove(curFragment);
                }
            }
            // A fragment that is already added, such as a hidden map, is only shown again, not
            // added a second time.
            if (!newFragment.isAdded()) {
                transaction.add(R.id.fragment_container, newFragment);
            }
            // show is needed because a fragment hidden by an earlier switch stays hidden until it
            // is shown.
            transaction.show(newFragment);
            // Each tab change is put on the back stack as its own entry.
            transaction.addToBackStack(null);
            transaction.commit();

            // The listener fires only when the fragment actually changed, not on a clamped press
            // at either end.
            if (onTabChangedListener != null) onTabChangedListener.onTabChanged(currentTab);
        }
    }

    public void setOnTabChangedListener(OnTabChangedListner listener) {
        onTabChangedListener = listener;
    }

    /**
     * Only the index and the flag are reset. Child selected and activated states and the fragment
     * manager are left as they are.
     */
    public void reset() {
        currentTab = 0;
        fragmentAdded = false;
    }

    public interface OnTabChangedListner {
        void onTabChanged(int newTabIndex);
    }
}
