/*
 * Shows the selected location's name and station, and D-pad left and right step through the saved
 * locations via LocationManager. The new selection comes back through the inherited listener into
 * onLocationChanged, which redraws the text. Two arrow views are dimmed when exactly one location
 * exists, and they bounce sideways while the view has focus and more than one location is saved.
 */
package com.callator.firetv.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callator.firetv.R;
import com.callator.firetv.model.Location;
import com.callator.firetv.utils.LocationManager;

public class LocationFragment extends LocationBasedFragment {

    private TextView locationText;
    private TextView stationText;
    private ObjectAnimator leftAnimator;
    private ObjectAnimator rightAnimator;
    private View arrowLeft;
    private View arrowRight;

    /**
     * Animates translationX from its current value to offset over 500 ms and back, repeating
     * forever. The left arrow gets a negative offset, so each arrow moves outward.
     */
    private ObjectAnimator createArrowAnimator(View view, float offset) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", offset);
        animator.setDuration(500);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.setTarget(view);
        return animator;
    }

    private void startArrowAnimations() {
        leftAnimator.start();
        rightAnimator.start();
    }

    private void stopArrowAnimations() {
        leftAnimator.cancel();
        rightAnimator.cancel();
        // Cancel leaves an arrow wherever the animation stopped, so both are put back at rest.
        arrowLeft.setTranslationX(0);
        arrowRight.setTranslationX(0);
    }

    @Override
    protected void onLocationChanged(Location location) {
        locationText.setText(location.getDisplayName());
        stationText.setText(location.getStationName());

        int count = LocationManager.getInstance().getLocationCount();
        // Dimmed only at exactly one location; a count of zero keeps full opacity.
        if (count == 1) {
            arrowLeft.setAlpha(0.4f);
            arrowRight.setAlpha(0.4f);
        } else {
            arrowLeft.setAlpha(1f);
            arrowRight.setAlpha(1f);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location, container, false);
        locationText = (TextView) view.findViewById(R.id.location_text);
        stationText = (TextView) view.findViewById(R.id.station_text);

        arrowLeft = view.findViewById(R.id.arrow_left);
        arrowRight = view.findViewById(R.id.arrow_right);

        int arrowAnimationTransitionOffset = getResources().getDimensionPixelSize(R.dimen.arrow_animation_transition_offset);
        leftAnimator = createArrowAnimator(arrowLeft, -arrowAnimationTransitionOffset);
        rightAnimator = createArrowAnimator(arrowRight, arrowAnimationTransitionOffset);

        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled. Other keys return false, so normal focus movement such
                // as up and down still works.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            LocationManager.getInstance().movePrevious();
                            v.playSoundEffect(SoundEffectConstants.NAVIGATION_LEFT);
                            // Returning true consumes the key so focus does not leave this view.
                            return true;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            LocationManager.getInstance().moveNext();
                            v.playSoundEffect(SoundEffectConstants.NAVIGATION_RIGHT);
                            return true;
                    }
                }
                return false;
            }
        });

        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The count is checked only when focus changes. Any loss of focus stops the arrows
                // and resets them.
                if (hasFocus && LocationManager.getInstance().getLocationCount() > 1) {
                    startArrowAnimations();
                } else {
                    stopArrowAnimations();
                }
            }
        });

        return view;
    }
}
