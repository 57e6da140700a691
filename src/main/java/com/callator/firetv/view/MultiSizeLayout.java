/*
 * Base layout that reads a sizeMode XML attribute, defaulting to 0, and then calls the subclass's
 * inflateLayout.
 */
package com.callator.firetv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.callator.firetv.R;

/**
 * Multi Size Layout
 */

public abstract class MultiSizeLayout extends RelativeLayout {

    protected int sizeMode = 0;

    public MultiSizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.MultiSizeLayout, 0, 0);

        try {
            sizeMode = a.getInteger(R.styleable.MultiSizeLayout_sizeMode, 0);
        } finally {
            a.recycle();
        }

        // This call runs before any subclass constructor body or field initializer. Overrides can
        // rely on sizeMode but not on their own fields.
        inflateLayout();
    }

    protected abstract void inflateLayout();
}
