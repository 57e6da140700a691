// Stand-in for React Native (com.facebook.react), a JS engine that is not rebuilt here.
// Instead of running the JS app it shows, as plain text, the module name and the app properties
// it was last given, so the screen tells what would be drawn.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import java.util.TreeSet;

public class ReactRootView extends TextView {

    private String moduleName;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName,
                                      Bundle initialProperties) {
        this.moduleName = moduleName;
        setAppProperties(initialProperties);
    }

    public void setAppProperties(Bundle appProperties) {
        StringBuilder text = new StringBuilder(moduleName);
        for (String key : new TreeSet<>(appProperties.keySet())) {
            text.append('\n').append(key).append(": ").append(appProperties.get(key));
        }
        setText(text);
    }
}
