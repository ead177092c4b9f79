/*
 * Parses the update response as XML with a pull parser, filling an UpdateInfo from elements named
 * version, name, url, description, must, usable and usableTips wherever they appear; other
 * elements are skipped. Missing elements leave defaults of 0 or null. Any exception, such as
 * malformed XML or non-numeric text in a numeric element, reports one fixed error message instead
 * of a result.
 */
package com.branelor.update;

import android.util.Xml;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class XmlUpdateChecker implements UpdateChecker {
    @Override
    public void checkUpdate(String result, UpdateCheckCallback callback) {
        try {
            UpdateInfo useThis = new UpdateInfo();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(result));
            int type = parser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        if ("version".equals(parser.getName())) {
                            // nextText returns the element's text and leaves the parser on its end
                            // tag, so the following next() moves past the element.
                            useThis.setVersionCode(Integer.parseInt(parser.nextText()));
                        } else if ("name".equals(parser.getName())) {
                            useThis.setName(parser.nextText());
                        } else if ("url".equals(parser.getName())) {
                            useThis.setUrl(parser.nextText());
                        } else if ("description".equals(parser.getName())) {
                            // A literal backslash followed by n in the XML text becomes a real
                            // line break, so one text value can hold several lines.
                            useThis.setDescription(parser.nextText().replace("\\n", "\n"));
                        } else if ("must".equals(parser.getName())) {
                            useThis.setMust(Integer.parseInt(parser.nextText()));
                        } else if ("usable".equals(parser.getName())) {
                            useThis.setUsable(Integer.parseInt(parser.nextText()));
                        } else if ("usableTips".equals(parser.getName())) {
                            useThis.setUsableTips(parser.nextText().replace("\\n", "\n"));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                type = parser.next();
            }
            callback.onUpdateFound(useThis);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError("解析版本信息错误");
        }
    }
}
