/*
 * Restarts the stub server with true, so its answers make the app show the service-error dialog.
 * One right press moves from Retry to Exit, and pressing Exit closes the dialog and finishes the
 * activity.
 */
package com.callator.firetv;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.callator.firetv.utils.LocationManager;

import org.junit.Test;

import stubserver.StubApiServer;

public class ServerErrorTest extends AppTestBase {

    @Test
    public void aServerErrorShowsItsDialogAndExitCloses() throws Exception {
        server.stop();
        server = StubApiServer.start(true);
        LocationManager.getInstance().addLocation(seattle(), true);
        AppDriver driver = new AppDriver();
        assertTrue(driver.texts().containsAll(java.util.Arrays.asList("Service error", "> Retry", "Exit")));

        driver.play("DPAD_RIGHT DPAD_CENTER");
        assertNull(driver.dialog());
        assertTrue(driver.activity().isFinishing());
    }
}
