/*
 * Parses a camera's XML reply into one ResponseBean with a pull parser. parse walks the start tags
 * and hands each one to handleParse, which fills the command fields on the bean. Once a File tag
 * has been seen, handleParse also passes each later tag to addFile, which fills that file record.
 * The current record is threaded through handleParse's return value, so it survives from one
 * parser event to the next. A record joins the bean's file list only when its ATTR tag is read.
 */
package com.dorrevex.camkit.utils;

import com.dorrevex.camkit.bean.CameraFileBean;
import com.dorrevex.camkit.bean.ResponseBean;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlParseUtils {

    public static ResponseBean parse(String xmlData) throws XmlPullParserException, IOException {

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new StringReader(xmlData));
        int eventType = parser.getEventType();
        ResponseBean responseBean = new ResponseBean();
        // The File record being read, kept across the start tags of its child fields.
        CameraFileBean cameraFileBean = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    // handleParse returns the record to keep, so the next start tag sees either
                    // the same record or a fresh one from a new File tag.
                    cameraFileBean = handleParse(parser.getName(), parser, responseBean, cameraFileBean);
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            // A handler that called nextText leaves the parser on that element's END_TAG, so
            // next() steps past it rather than into the text.
            eventType = parser.next();
        }
        return responseBean;
    }

    private static CameraFileBean handleParse(String nodeName, XmlPullParser parser, ResponseBean responseBean,
            CameraFileBean cameraFileBean) throws XmlPullParserException, IOException {

        if ("Cmd".equals(nodeName)) {
            // Non-numeric text makes parseInt throw NumberFormatException, which is unchecked and
            // escapes parse uncaught.
            responseBean.setCmd(Integer.parseInt(parser.nextText()));
        } else if ("Status".equals(nodeName)) {
            responseBean.setStatus(Integer.parseInt(parser.nextText()));
            // Each Status is paired with the Cmd read most recently; for example, Cmd 3001
            // followed by Status 0 records status 0 for command 3001.
            responseBean.addCommandStatus(responseBean.getCmd(), responseBean.getStatus());
        } else if ("Value".equals(nodeName)) {
            responseBean.setValue(Long.parseLong(parser.nextText()));
        } else if ("String".equals(nodeName)) {
            responseBean.setString(parser.nextText());
        } else if ("File".equals(nodeName)) {
            // A File tag starts a new record; the tags after it fill that record in addFile.
            cameraFileBean = new CameraFileBean();
        }

        // Tag names outside addFile's set, such as File, Cmd or Status, pass through it without
        // effect.
        if (cameraFileBean != null) {
            addFile(nodeName, parser, responseBean, cameraFileBean);
        }
        return cameraFileBean;
    }

    private static void addFile(String nodeName, XmlPullParser parser, ResponseBean responseBean, CameraFileBean
            cameraFileBean) throws XmlPullParserException, IOException {
        if ("NAME".equals(nodeName)) {
            cameraFileBean.setName(parser.nextText());
        } else if ("FPATH".equals(nodeName)) {
            cameraFileBean.setPath(parser.nextText());
        } else if ("SIZE".equals(nodeName)) {
            cameraFileBean.setSize(Long.parseLong(parser.nextText()));
        } else if ("TIMECODE".equals(nodeName)) {
            cameraFileBean.setTimeCode(Long.parseLong(parser.nextText()));
        } else if ("TIME".equals(nodeName)) {
            cameraFileBean.setTime(parser.nextText());
        } else if ("ATTR".equals(nodeName)) {
            cameraFileBean.setAttr(Integer.parseInt(parser.nextText()));
            // The record is added as soon as ATTR is read, so a record without ATTR is never
            // listed. Tags after ATTR, up to the next File tag, still write into the object
            // already in the list.
            responseBean.addCameraFiles(cameraFileBean);
        }
    }

    /**
     * 解析node节点的文本信息
     *
     * @param parser pull解析器
     * @return node节点的text值
     */
    private int getInt(XmlPullParser parser) {
        // Any exception, including a NumberFormatException, is swallowed, and -99 comes back in
        // its place.
        int result = -99;
        try {
            result = Integer.parseInt(parser.nextText());
        } catch (Exception ignore) {
        }
        return result;
    }

    /**
     * This works the same as getInt, for long values, with the same -99 fallback.
     */
    private long getLong(XmlPullParser parser) {
        long result = -99;
        try {
            result = Long.parseLong(parser.nextText());
        } catch (Exception ignore) {
        }
        return result;
    }
}
