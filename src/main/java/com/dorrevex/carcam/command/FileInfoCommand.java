/*
 * Requests information on one file by its full URL and reports a single Boolean through onSuccess.
 * The text of each String tag is split into "key:value" items separated by ", ", and the Width and
 * FrameRate items decide the result. Other tags are only logged. Parser or I/O errors go to
 * onError instead.
 */
package com.dorrevex.carcam.command;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class FileInfoCommand extends BaseCommandBusiness {
    private static final String TAG = "FileInfoCommand";

    protected FileInfoCommand(String fullPath, int command, CommandCallBack callBack) {
        super(fullPath, command, callBack);
    }

    @Override
    void handleCommandResponse(String response) {
        getFileInfo(response);
    }

    private void getFileInfo(String ret) {
        boolean bSnapShot = false;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(ret));
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        switch (tagName) {
                            case "String":
                                String str = parser.nextText();
                                // For example, "Width:1920, FrameRate:60" splits into two items,
                                // giving w = 1920 and fps = 60.
                                String[] data = str.split(", ");
                                int w = 0;
                                int fps = 0;
                                for (String d : data) {
                                    String[] items = d.split(":");
                                    // Items without exactly one ':' are skipped; for example,
                                    // "Time:12:30" splits into three parts.
                                    if (items.length != 2)
                                        continue;
                                    if (items[0].equals("Width")) {
                                        // Non-numeric text throws NumberFormatException, which
                                        // neither catch below handles.
                                        w = Integer.parseInt(items[1]);
                                    } else if (items[0].equals("FrameRate")) {
                                        fps = Integer.parseInt(items[1]);
                                    }
                                }
                                // The result is true when the width is above 1920, or exactly 1920
                                // at more than 30 fps. So 1920 at 30 gives false, 1920 at 60 gives
                                // true, and 2560 at any rate gives true. A missing key stays 0,
                                // and each String tag overwrites the result of the one before.
                                if (w > 1920 || (w == 1920 && fps > 30)) {
                                    bSnapShot = true;
                                } else {
                                    bSnapShot = false;
                                }
                                break;
                            default:
                                Log.d(TAG, "getFileInfo: ");
                                break;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = parser.next();
            }

        } catch (XmlPullParserException e) {
            if (callBack != null) {
                callBack.onError(e.getMessage(), command);
            }
            return;
        } catch (IOException e) {
            if (callBack != null) {
                callBack.onError(e.getMessage(), command);
            }
            return;
        }
        // Reached only when the whole reply parsed; a reply with no String tag gives false.
        if (callBack != null) {
            callBack.onSuccess(bSnapShot, command);
        }

    }
}
