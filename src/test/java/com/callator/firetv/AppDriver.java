package com.callator.firetv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Does the host's part for the launcher and the tests: builds MainActivity, plays keys to the
 * showing dialog or else to the activity in front, builds the activities the app starts, lets the
 * main looper and the app's network calls settle, and reads or draws the screen.
 */
public class AppDriver {

    private final Deque<Activity> activities = new ArrayDeque<>();

    public AppDriver() {
        // A TV is driven by keys, so its windows are not in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        activities.push(Robolectric.buildActivity(MainActivity.class).setup().get());
        settle();
    }

    public Activity activity() {
        return activities.peek();
    }

    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Plays the tokens: key names (DPAD_UP, ENTER, …), wait:MS, and text:Some words, whose words
     * run up to the next token and replace what the focused field held.
     */
    public void play(String keys) {
        for (String token : tokens(keys)) {
            step(token);
        }
    }

    public static List<String> tokens(String keys) {
        List<String> tokens = new ArrayList<>();
        for (String word : keys.trim().split("\\s+")) {
            boolean newToken = word.startsWith("wait:") || word.startsWith("text:")
                    || KeyEvent.keyCodeFromString("KEYCODE_" + word) != KeyEvent.KEYCODE_UNKNOWN;
            int last = tokens.size() - 1;
            if (!newToken && last >= 0 && tokens.get(last).startsWith("text:")) {
                tokens.set(last, tokens.get(last) + " " + word);
            } else if (!word.isEmpty()) {
                tokens.add(word);
            }
        }
        return tokens;
    }

    public void step(String token) {
        if (token.startsWith("wait:")) {
            idle(Long.parseLong(token.substring(5)));
        } else if (token.startsWith("text:")) {
            View focused = window().findFocus();
            if (focused instanceof EditText) {
                ((EditText) focused).setText(token.substring(5));
                ((EditText) focused).setSelection(token.length() - 5);
            }
        } else {
            press(KeyEvent.keyCodeFromString("KEYCODE_" + token));
        }
        settle();
    }

    public void press(int keyCode) {
        long now = SystemClock.uptimeMillis();
        dispatch(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        dispatch(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
    }

    /**
     * A key the window does not take moves the focus, as the device's input stage does.
     */
    private void dispatch(KeyEvent event) {
        Dialog dialog = dialog();
        boolean handled = dialog != null ? dialog.dispatchKeyEvent(event) : activity().dispatchKeyEvent(event);
        int direction = focusDirection(event.getKeyCode());
        if (!handled && direction != 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            View focused = window().findFocus();
            View next = focused != null ? focused.focusSearch(direction) : null;
            if (next != null) {
                next.requestFocus(direction);
            }
        }
    }

    private static int focusDirection(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP: return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN: return View.FOCUS_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT: return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return View.FOCUS_RIGHT;
            default: return 0;
        }
    }

    private View window() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : activity().getWindow().getDecorView();
    }

    /**
     * Lets the time pass, on the main looper and for the app's background work alike.
     */
    public void idle(long millis) {
        for (long done = 0; done < millis; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(100);
        }
    }

    /**
     * Runs the main looper while the app's background work (network, loaders) ends, then follows
     * an activity the app started or one that finished.
     */
    public void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            sleep(20);
        }
        Intent started = shadowOf(activity()).getNextStartedActivity();
        if (started != null) {
            activities.push(buildActivity(started));
            settle();
        } else if (activity().isFinishing() && activities.size() > 1) {
            activities.pop();
            settle();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity buildActivity(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The texts on screen, dialog last; "> " marks those in the focused view, "* " selected ones.
     */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(activity().getWindow().getDecorView(), false, texts);
        if (dialog() != null) {
            collect(dialog().getWindow().getDecorView(), false, texts);
        }
        return texts;
    }

    private static void collect(View view, boolean inFocus, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        inFocus |= view.isFocused();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add((inFocus ? "> " : "") + (view.isSelected() ? "* " : "") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), inFocus, texts);
            }
        }
    }

    /**
     * Draws the activity and, centred over it, the showing dialog.
     */
    public void screenshot(File file) throws IOException {
        View root = activity().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog() != null) {
            View dialogView = dialog().getWindow().getDecorView();
            canvas.translate((root.getWidth() - dialogView.getWidth()) / 2f, (root.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
