/*
 * Requests the camera's file list and parses the reply into FileBean objects. Each NAME tag starts
 * a new bean, and the tags after it fill that bean in. When SIZE is read, the bean is kept only if
 * its file type is 1, 2 or 3. The list goes to onSuccess after the whole reply parses, and parser
 * or I/O errors go to onError instead.
 */
package com.dorrevex.carcam.command;

import com.dorrevex.carcam.data.FileBean;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ListFileCommand extends BaseCommandBusiness {
    protected ListFileCommand(int command, CommandCallBack callBack) {
        super(command, callBack);
    }

    @Override
    void handleCommandResponse(String response) {
        getAllFiles(response);
    }

    private void getAllFiles(String ret) {
        // A reply with no records delivers an empty list, not null.
        List<FileBean> list = new ArrayList<>();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(ret));
            int eventType = parser.getEventType();
            FileBean fileBean = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();

                        switch (tagName) {
                            case "NAME":
                                // NAME opens each record, so every other field of a record must
                                // follow its NAME tag.
                                fileBean = new FileBean();
                                fileBean.setFileName(parser.nextText());
                                break;
                            case "FPATH":
                                fileBean.setCameraFilePath(parser.nextText());
                                break;
                            case "SIZE":
                                // Non-numeric size text throws NumberFormatException, which
                                // neither catch below handles.
                                fileBean.setFileSize(Long.parseLong(parser.nextText()));
                                // The type check runs when SIZE is read, so only fields set before
                                // SIZE are in place. TIME, TIME_START and TIME_STOP arriving later
                                // still reach the bean already in the list.
                                if (fileBean.getFileType() == 2 || fileBean.getFileType() == 3 || fileBean.getFileType
                                        () == 1) {
                                    list.add(fileBean);
                                }
                                break;
                            case "TIME":
                                fileBean.setFileTime(parser.nextText());
                                break;
                            case "TIME_START":
                                fileBean.setTimeStart(parser.nextText());
                                break;
                            case "TIME_STOP":
                                fileBean.setTimeEnd(parser.nextText());
                            default:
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
        // Reached only when the whole reply parsed; a parse error ends with onError alone.
        if (callBack != null) {
            callBack.onSuccess(list, command);
        }

    }
}
