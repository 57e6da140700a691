/*
 * Draws precipitation chances as a horizontal row of bars aligned to the bottom. setValues picks
 * the margins and minimum bar height for the chosen size and averages the values for the small
 * layout. It then waits until layout has given the view a measured height, and addBar adds one
 * equal-width column per value.
 */
package com.callator.firetv.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callator.firetv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Precipitation view
 */

public class PrecipitationView extends LinearLayout {

    private final int rectColor;

    private boolean largeLayout;

    private int rectMinHeight;
    private int rectMargin;

    public PrecipitationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        rectColor = ContextCompat.getColor(context, R.color.graph_precip_rect_color);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);
    }

    private void addBar(int maxHeight, int percent) {
        // The percentage scales the full column height. With maxHeight 200 and 35 percent, the bar
        // is 70 px plus rectMinHeight, so even 0 percent draws a short stub.
        int height = maxHeight * percent / 100;

        RelativeLayout parent = new RelativeLayout(getContext());
        // A width of zero with weight 1 gives every column an equal share of the row.
        parent.setLayoutParams(new LinearLayout.LayoutParams(0, maxHeight, 1));

        View view = new View(getContext());
        view.setId(View.generateViewId());

        RelativeLayout.LayoutParams viewParams =
                new RelativeLayout.LayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, rectMinHeight + height));
        viewParams.setMargins(rectMargin, 0, rectMargin, 0);
        viewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view.setLayoutParams(viewParams);
        view.setBackgroundColor(rectColor);

        parent.addView(view);

        // Only small-layout bars with a nonzero value get a label, such as "35%", placed just
        // above the bar.
        if (!largeLayout && percent > 0) {
            TextView textView = new TextView(getContext());
            textView.setText(String.format("%d%%", percent));
            textView.setTextSize(10);
            textView.setGravity(Gravity.CENTER);

            RelativeLayout.LayoutParams textParams =
                    new RelativeLayout.LayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textParams.addRule(RelativeLayout.ABOVE, view.getId());

            textView.setLayoutParams(textParams);

            parent.addView(textView);
        }

        addView(parent);
    }

    private List<Integer> averageValues(final List<Integer> values, boolean largeLayout) {
        List<Integer> newValues = values;

        if (!largeLayout) {
            newValues = new ArrayList<>();

            // The small layout averages each run of four values and rounds the result to the
            // nearest 5: 10, 20, 30 and 15 average to 18.75, which becomes 20. A tail shorter than
            // four values is dropped, so 23 values make 5 bars. The large layout uses the list as
            // given.
            for (int i=0; i<values.size()-3; i+=4) {
                newValues.add(Math.round((values.get(i) + values.get(i+1) + values.get(i+2) +
                        values.get(i+3)) / 4f / 5) * 5);
            }
        }

        return newValues;
    }

    public void setValues(final List<Integer> values, final boolean largeLayout) {
        this.largeLayout = largeLayout;

        rectMargin = getResources().getDimensionPixelOffset(largeLayout ?
                R.dimen.graph_large_precip_rect_margin : R.dimen.graph_small_precip_rect_margin);

        rectMinHeight = getResources().getDimensionPixelOffset(largeLayout ?
                R.dimen.graph_large_precip_rect_min_height : R.dimen.graph_small_precip_rect_min_height);

        final List<Integer> averaged = averageValues(values, largeLayout);

        // The view's height is known only after layout. The bars are therefore built in a listener
        // that removes itself on first call and clears any old bars before adding new ones.
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        int height = getMeasuredHeight();

                        // clean parent view
                        removeAllViews();

                        for (int value: averaged) {
                            addBar(height, value);
                        }
                    }
                });

        // Requests the layout pass that fires the listener.
        requestLayout();
    }
}
