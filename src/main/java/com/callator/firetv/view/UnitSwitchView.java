package com.callator.firetv.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callator.firetv.R;
import com.callator.firetv.clog.UserInteractionEvent;
import com.callator.firetv.utils.ClientLogManager;
import com.callator.firetv.utils.Utils;

import java.util.Calendar;

/**
 * Checked means Celsius. The left label is the Celsius side.
 */
public class UnitSwitchView extends RelativeLayout implements Checkable {

    private TextView mainText;
    private TextView leftText;
    private TextView rightText;

    public UnitSwitchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Children are looked up in onFinishInflate, which runs only when this view comes from
        // XML. That is why there is only the attrs constructor.
        inflate(getContext(), R.layout.layout_unit_switch, this);
    }

    private void logUnitChange() {
        Context context = getContext().getApplicationContext();
        // Sent to the client log together with page and domain names and the time of the toggle.
        UserInteractionEvent userInteractionEvent = new UserInteractionEvent("user.interaction.settings.units.changed");
        userInteractionEvent.addPageName("User Preferences");
        userInteractionEvent.addBusDomain("User Preferences");
        userInteractionEvent.setTimestamp(Calendar.getInstance().getTimeInMillis());
        ClientLogManager.getInstance().sendEvent(context, userInteractionEvent);
    }

    /**
     * <p>Indicates if the current view state is "selected"</p>
     *
     * @return true if the view is selected, false otherwise
     */
    @Override
    public boolean isChecked() {
        // The state lives only in the left label's selected flag. There is no separate field.
        return leftText.isSelected();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mainText = (TextView) findViewById(R.id.switch_main_text);
        leftText = (TextView) findViewById(R.id.switch_left_text);
        rightText = (TextView) findViewById(R.id.switch_right_text);
        // Shows the stored preference without saving or logging it.
        setChecked(Utils.isCelsius());

        View unitSwitch = findViewById(R.id.unit_switch);
        unitSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });

        unitSwitch.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus only changes activated. Checked state lives in selected, so the two stay
                // independent.
                leftText.setActivated(hasFocus);
                rightText.setActivated(hasFocus);
            }
        });
    }

    /**
     * <p>Changes the checked state of this view.</p>
     *
     * @param celsisPrsed true to check the view, false to uncheck it
     */
    @Override
    public void setChecked(boolean celsisPrsed) {
        // The two labels are always selected opposite to each other.
        leftText.setSelected(celsisPrsed);
        rightText.setSelected(!celsisPrsed);
        int unit = celsisPrsed ? R.string.unit_text_celsius : R.string.unit_text_fahrenheit;
        mainText.setText(getContext().getString(R.string.settings_unit_text, getContext().getString(unit)));
    }

    /**
     * <p>Change the checked state of the view to the inverse of its current state</p>
     */
    @Override
    public void toggle() {
        setChecked(!isChecked());
        // Runs after setChecked, so isChecked already returns the new unit to save.
        Utils.setCelsius(isChecked());
        logUnitChange();
    }
}
