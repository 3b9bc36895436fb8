package com.dorrevex.carcam.command;

import com.dorrevex.carcam.CameraTestBase;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CommandParsersTest extends CameraTestBase {
    /** Each command's answer: its ResponseData (or other result), or "error". */
    private final Map<Integer, Object> results = new HashMap<Integer, Object>();
    /**
     * A command that answers twice keeps only its last answer, because put overwrites.
     */
    private final CommandCallBack callBack = new CommandCallBack() {
        @Override
        public void onSuccess(Object data, int command) {
            results.put(command, data);
        }

        @Override
        public void onError(String error, int command) {
            results.put(command, "error");
        }
    };

    private void waitForAnswer(final int command) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.containsKey(command);
            }
        });
    }

    @Test
    public void commonCommandReadsEachFieldAndReportsMalformedReplies() {
        new CommonCommand(2019, callBack).handleCommandResponse("<Function><Cmd>2019</Cmd><Status>0</Status>"
                + "<Value>4294967296</Value><String>P3PLUS_V1.0</String>"
                + "<MovieLiveViewLink>rtsp://cam/xxx.mov</MovieLiveViewLink></Function>");
        ResponseData data = (ResponseData) results.get(2019);
        assertEquals(2019, data.getCmd());
        // 4294967296 is 2^32, which overflows int, so this shows the parser keeps the value as a
        // long.
        assertEquals(4294967296L, data.getValue());
        assertEquals("P3PLUS_V1.0", data.getStr());
        assertEquals("rtsp://cam/xxx.mov", data.getMovieStreamUrl());
        assertTrue(data.isSuccess());
        new CommonCommand(2017, callBack)
                .handleCommandResponse("<Function><Cmd>2017</Cmd><Status>-13</Status></Function>");
        // A negative Status still reaches onSuccess as ResponseData; only isSuccess reports the
        // failure.
        assertFalse(((ResponseData) results.get(2017)).isSuccess());
        // A non-numeric Value and a reply cut off mid-tag both go to onError.
        new CommonCommand(3024, callBack)
                .handleCommandResponse("<Function><Cmd>3024</Cmd><Value>one</Value></Function>");
        new CommonCommand(3012, callBack).handleCommandResponse("<Function><Cmd>3012</Cmd><Sta");
        assertEquals("error", results.get(3024));
        assertEquals("error", results.get(3012));
        // commands sent without a callback
        new CommonCommand(3005, null).handleCommandResponse("<Function><Cmd>3005</Cmd><Status>0</Status></Function>");
        // With no callback, neither the good reply nor the non-numeric Cmd may throw; the test
        // passes just by finishing.
        new CommonCommand(3005, null).handleCommandResponse("<Function><Cmd>x</Cmd></Function>");
    }

    @Test
    public void allStatusMapsEachCommandToItsValue() throws Exception {
        // With recording on, the camera is expected to report 1 under 2016.
        camera.setRecording(true);
        CommandSendTools.getAllStatus(callBack);
        waitForAnswer(3014);
        Map<Integer, Integer> all = ((ResponseData) results.get(3014)).getAllStatus();
        assertEquals(20, all.size());
        for (int cmd : new int[]{2002, 2003, 2004, 3001, 9425}) {
            assertEquals(camera.setting(cmd), (int) all.get(cmd));
        }
        assertEquals(1, (int) all.get(2016));
    }

    @Test
    public void urlSendsParZeroAndOnlyANonEmptyStrAndAnHtmlReplyIsAnError() throws Exception {
        // Four commands go out before any wait: a setting of 0, a car number, an empty text stamp
        // and a file-info request.
        CommandSendTools.setSingleSettings(2007, 0, callBack);
        CommandSendTools.setCarNumber("AB123", callBack);
        CommandSendTools.setCustomTextStamp("", callBack);
        File page = new File(media, "MOVIE/page.html");
        FileOutputStream out = new FileOutputStream(page);
        out.write("<html><body>Not here</body></html>".getBytes("UTF-8"));
        out.close();
        CommandSendTools.getFileInfo("http://" + WifiCommandConstant.CAMERA_IP + "/CARDV/MOVIE/page.html", callBack);
        for (int cmd : new int[]{2007, 9422, 9417, 4005}) {
            waitForAnswer(cmd);
        }
        // The value 0 must actually be sent for the camera's setting to become 0.
        assertEquals(0, camera.setting(2007));
        assertTrue(((ResponseData) results.get(2007)).isSuccess());
        assertEquals("AB123", camera.string(9422));
        // an empty str is left out, so the camera gets a bare command it does not know
        assertNull(camera.string(9417));
        // The unknown command still comes back as ResponseData carrying the camera's failure
        // status, not as onError.
        assertEquals(-256, ((ResponseData) results.get(9417)).getStatus());
        // The 4005 request is answered with the HTML page written above instead of a Function
        // reply, so it reports an error.
        assertEquals("error", results.get(4005));
    }
}
