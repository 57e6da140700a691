/*
 * Stops the stub server before the app starts, so the first load fails and the connection dialog
 * shows. While the server is still down, Retry replaces that dialog with a new one. Once a server
 * is started again, Retry closes the dialog and the Now page shows a whole-degree temperature.
 */
package com.callator.firetv;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.callator.firetv.utils.LocationManager;

import org.junit.Test;

import stubserver.StubApiServer;

public class NetworkErrorTest extends AppTestBase {

    @Test
    public void withoutServerTheNetworkErrorShowsAndRetryTriesAgain() throws Exception {
        server.stop();
        LocationManager.getInstance().addLocation(seattle(), true);
        AppDriver driver = new AppDriver();
        assertTrue(driver.texts().containsAll(java.util.Arrays.asList("No connection", "> Retry", "Exit")));

        Dialog first = driver.dialog();
        driver.play("DPAD_CENTER");
        assertNotNull(driver.dialog());
        assertTrue(driver.dialog() != first);

        server = StubApiServer.start(false);
        driver.play("DPAD_CENTER");
        assertNull(driver.dialog());
        assertTrue(NowTest.text(driver.activity(), R.id.current_temp).matches("-?\\d+°"));
    }
}
