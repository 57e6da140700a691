package com.callator.firetv;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import stubserver.StubApiServer;

/**
 * The start, not a test: starts the stub API server (-Dserver=off: none, -Dserver=error: one that
 * answers 500), builds MainActivity, plays -Dkeys="…" and after each step prints the texts on
 * screen and writes target/screens/NN-step.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    private static StubApiServer stubServer;

    /**
     * Before the app starts, so that its registration at start reaches the server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        String server = System.getProperty("server", "on");
        stubServer = server.equals("off") ? null : StubApiServer.start(server.equals("error"));
    }

    @AfterClass
    public static void stopServer() {
        if (stubServer != null) {
            stubServer.stop();
        }
    }

    @Test
    public void run() throws Exception {
        AppDriver driver = new AppDriver();
        show(driver, 0, "start");
        List<String> tokens = AppDriver.tokens(System.getProperty("keys", ""));
        for (int i = 0; i < tokens.size(); i++) {
            driver.step(tokens.get(i));
            show(driver, i + 1, tokens.get(i));
            if (driver.activity().isFinishing()) {
                System.out.println("[app closed]");
                break;
            }
        }
    }

    private static void show(AppDriver driver, int number, String step) throws Exception {
        String name = String.format("%02d-%s", number, step.replaceAll("[^A-Za-z0-9_]+", "_"));
        System.out.println("=== " + name + " (" + driver.activity().getClass().getSimpleName()
                + (driver.dialog() != null ? " + dialog" : "") + ")");
        for (String text : driver.texts()) {
            System.out.println("  " + text);
        }
        driver.screenshot(new File("target/screens/" + name + ".png"));
    }
}
