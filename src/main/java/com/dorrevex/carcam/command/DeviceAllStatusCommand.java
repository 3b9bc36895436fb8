/*
 * Sends the all-status query and parses the XML reply into one ResponseData holding the status
 * reported for each command. A Function tag creates the holder. Each Status is then stored through
 * setAllStatus against the Cmd read before it. The holder goes to onSuccess once the whole reply
 * has parsed, and parser or I/O errors go to onError instead.
 */
package com.dorrevex.carcam.command;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

class DeviceAllStatusCommand extends BaseCommandBusiness {

    protected DeviceAllStatusCommand(int command, CommandCallBack callBack) {
        super(command, callBack);
    }

    @Override
    void handleCommandResponse(String response) {
        getAllStatus(response);
    }

    private void getAllStatus(String ret) {
        ResponseData allStatusData = null;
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
                        String nodeName = parser.getName();
                        // Each Function tag replaces the holder, so only data after the last
                        // Function tag is delivered.
                        if ("Function".equals(nodeName)) {
                            allStatusData = new ResponseData();
                        } else if ("Cmd".equals(nodeName)) {
                            allStatusData.setCmd(Integer.parseInt(parser.nextText()));
                        } else if ("Status".equals(nodeName)) {
                            allStatusData.setStatus(Integer.parseInt(parser.nextText()));
                            // The pair is saved at once, before the end-tag reset below clears
                            // status.
                            allStatusData.setAllStatus(allStatusData.getCmd(), allStatusData.getStatus());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // nextText has already consumed each Status end tag, so this reset runs on
                        // the enclosing end tags; the single status field holds a value only
                        // briefly.
                        allStatusData.setStatus(0);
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
        // Reached only when the whole reply parsed; a parse error ends with onError alone.
        if (callBack != null) {
            callBack.onSuccess(allStatusData, command);
        }

    }

}
