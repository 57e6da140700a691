/*
 * Builds a one-line hint row with an icon beside a text, chosen by the hintType XML attribute. The
 * constructor reads the attribute and inflates the children. onFinishInflate runs once this view
 * has itself been inflated from XML, and it then fills the children or hides the whole row.
 */
package com.callator.firetv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callator.firetv.R;

/**
 * Action Hint view
 */

public class ActionHintView extends LinearLayout {

    private int hintType = 0;

    public ActionHintView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Attributes come from the XML tag as resolved against the theme, and the array has to be
        // recycled after use, which is why the read sits in try/finally.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.ActionHintView, 0, 0);

        try {
            // The hintType attribute picks the hint. The default of 0 hides the view.
            hintType = a.getInteger(R.styleable.ActionHintView_hintType, 0);
        } finally {
            a.recycle();
        }

        // The children must already exist by the time onFinishInflate looks them up by id.
        inflateLayout();
    }

    private void inflateLayout() {
        inflate(getContext(), R.layout.layout_action_hint, this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ImageView iconView = findViewById(R.id.action_hint_icon);
        TextView textView = findViewById(R.id.action_hint_text_view);

        // Values 1 and 2 use the same centre-button icon and the same format string, and differ
        // only in the word filled into it. Any other value leaves the layout's default icon and
        // text in place.
        switch (hintType) {
            case 0:
                setVisibility(GONE);
                break;
            case 1:
                iconView.setImageResource(R.drawable.ic_dpad_center_btn);
                textView.setText(getContext().getString(R.string.action_hint_text,
                        getContext().getString(R.string.action_hint_expand)));
                break;
            case 2:
                iconView.setImageResource(R.drawable.ic_dpad_center_btn);
                textView.setText(getContext().getString(R.string.action_hint_text,
                        getContext().getString(R.string.action_hint_animate)));
                break;
        }
    }
}
