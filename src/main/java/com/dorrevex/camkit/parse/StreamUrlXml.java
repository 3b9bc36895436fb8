/*
 * Compares an XML tag name, case-sensitively, with the movie and photo live-view link names; a
 * null tag matches neither.
 */
package com.dorrevex.camkit.parse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StreamUrlXml {
    void handleParse(String tag, XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        if ("MovieLiveViewLink".equals(tag)) {

        } else if ("PhotoLiveViewLink".equals(tag)) {

        }
    }
}
