/*
 * Parses the XML reply to one camera command with a namespace-aware pull parser and reports it to
 * the CommandCallBack given at construction. Each start tag is matched by name; known tags are
 * copied into a fresh ResponseData and the rest are ignored. When the document ends, the result
 * goes to onSuccess with the command code. A malformed document, a read error or a number that
 * will not parse ends the walk and goes to onError instead, so a set callback hears exactly one of
 * the two.
 */
package com.dorrevex.carcam.command;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * A command whose reply is a single Function with Cmd, Status and an optional Value, String or
 * MovieLiveViewLink.
 */
class CommonCommand extends BaseCommandBusiness {

    CommonCommand(int command, CommandCallBack callBack) {
        super(command, callBack);
    }

    CommonCommand(int command, int param, CommandCallBack callBack) {
        super(command, param, callBack);
    }

    CommonCommand(int command, String str, CommandCallBack callBack) {
        super(command, str, callBack);
    }

    @Override
    void handleCommandResponse(String response) {
        // Fresh for each reply; a tag the reply leaves out keeps its field at 0 or null.
        ResponseData data = new ResponseData();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(response));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    // Matching ignores nesting, so a Cmd anywhere in the reply counts, and a tag
                    // met twice overwrites the earlier value.
                    switch (parser.getName()) {
                        case "Cmd":
                            data.setCmd(Integer.parseInt(parser.nextText()));
                            break;
                        case "Status":
                            data.setStatus(Integer.parseInt(parser.nextText()));
                            break;
                        case "Value":
                            data.setValue(Long.parseLong(parser.nextText()));
                            break;
                        case "String":
                            data.setStr(parser.nextText());
                            break;
                        case "MovieLiveViewLink":
                            data.setMovieStreamUrl(parser.nextText());
                            break;
                        default:
                            break;
                    }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException | NumberFormatException e) {
            if (callBack != null) {
                callBack.onError(e.getMessage(), command);
            }
            return;
        }
        if (callBack != null) {
            callBack.onSuccess(data, command);
        }
    }
}
