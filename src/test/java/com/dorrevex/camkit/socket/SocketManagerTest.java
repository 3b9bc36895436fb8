package com.dorrevex.camkit.socket;

import android.os.Looper;

import com.dorrevex.camkit.listener.NotifyStatusListener;
import com.dorrevex.carcam.CameraTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SocketManagerTest extends CameraTestBase {

    @Test
    public void notificationsReachTheListenerOnTheMainThreadAndMalformedOnesAreDropped() throws Exception {
        final List<Integer> statuses = new ArrayList<Integer>();
        final List<Boolean> onMain = new ArrayList<Boolean>();
        final AtomicBoolean connected = new AtomicBoolean();
        final AtomicBoolean broken = new AtomicBoolean();
        SocketManager manager = SocketManager.getInstance();
        manager.createConnect(new NotifyStatusListener() {
            @Override
            public void onConnected() {
                connected.set(true);
            }

            @Override
            public void onReceive(int status) {
                statuses.add(status);
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
            }

            @Override
            public void onBreak() {
                broken.set(true);
            }
        });
        try {
            // the camera may take the connection a little after the client sees it, so it repeats
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    if (connected.get()) {
                        // Notification 1 is sent only once onConnected has fired, and again on
                        // every poll until some status arrives.
                        camera.notifyClients(1);
                    }
                    return !statuses.isEmpty();
                }
            });
            byte[] badStatus = "<Function><Cmd>3020</Cmd><Status>on</Status></Function>".getBytes("UTF-8");
            byte[] cut = "<Function><Cmd>3020</Cmd><Sta".getBytes("UTF-8");
            // Two malformed replies go straight to the manager: a non-numeric Status and a message
            // cut off mid-tag.
            manager.onReceive(badStatus, badStatus.length);
            manager.onReceive(cut, cut.length);
            // Sent after the bad input, so receiving 2 shows the manager is still reading the
            // socket.
            camera.notifyClients(2);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return statuses.contains(2);
                }
            });
            // Status 1 can arrive several times because of the repeated sends. The LinkedHashSet
            // removes repeats but keeps order, so exactly [1, 2] proves neither malformed reply
            // produced a status.
            assertEquals(Arrays.asList(1, 2), new ArrayList<Integer>(new LinkedHashSet<Integer>(statuses)));
            // Every callback must have run on the main looper, not only the first one.
            assertTrue(!onMain.contains(false));
        } finally {
            manager.disconnect();
            // the break must come before another test gives the manager its own listener
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return broken.get();
                }
            });
        }
    }
}
