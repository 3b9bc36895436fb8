package com.dorrevex.carcam;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import camera.StandInCamera;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in camera of stubs/camera on the address the camera.ip setting names, and
 * waits for the replies that reach the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CameraTestBase {
    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();
    protected StandInCamera camera;
    protected File media;
    /** What RxJava hands on as uncaught: on a device, a crash. */
    protected final List<Throwable> rxErrors = new Vector<Throwable>();

    @Before
    public void startCamera() throws Exception {
        media = temporaryFolder.newFolder("CARDV");
        camera = new StandInCamera(System.getProperty("camera.ip"), media, "P3PLUS_V1.0");
        camera.start();
        // Errors are collected instead of thrown so a test can assert on them. stopCamera resets
        // the handler so it does not carry over into other tests.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                rxErrors.add(error);
            }
        });
    }

    @After
    public void stopCamera() {
        camera.stop();
        RxJavaPlugins.reset();
    }

    /** Waits for the next screen that the activity starts, skipping the permission request. */
    protected static String nextScreen(final Activity activity) throws Exception {
        // A one-element array, because the anonymous Callable can only capture final locals.
        final String[] name = new String[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent intent = shadowOf(activity).getNextStartedActivity();
                // Implicit intents, such as the permission request, have no component and are
                // passed over.
                if (intent != null && intent.getComponent() != null) {
                    name[0] = intent.getComponent().getShortClassName();
                }
                return name[0] != null;
            }
        });
        return name[0];
    }

    /** Runs the main looper until the condition holds, failing after twenty seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                // fail() throws, which ends the loop.
                fail("timed out");
            }
            // idle() runs the tasks posted to the main looper. The sleep gives the background
            // threads time between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
