/*
 * Holds a namespace-aware pull parser over an in-memory XML string, which subclasses create with
 * initParser and then step through event by event, reading attributes of the current tag with
 * getAttribute.
 */
package app.drawing.xml;

import com.solrefen.solrefen.utils.ApiLogger;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class BaseXMLParser
{

    protected String tag = "BaseXMLParser";
    public String getTag()
    {
        return tag;
    }

    protected XmlPullParser parser;

    /**
     * No namespace is passed, and the pull-parser API returns null when the current start tag has
     * no such attribute.
     */
    protected String getAttribute(String name)
    {
        return parser.getAttributeValue(null, name);
    }

    protected void initParser(String xml)
    {
        // Null input is parsed as an empty document, and carriage-return character references
        // become line feeds, so parsed text keeps LF breaks only.
        if (xml == null) xml = "";

        xml = xml.replace("&#13;", "&#10;");
        try
        {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));

        }
        catch (XmlPullParserException ex)
        {
            // A setup failure is only logged; callers go on to use whatever the parser field
            // holds.
            ApiLogger.warnReport(getTag(), String.format("Could init XML pull parser using XML %s", xml), ex, false);
        }
    }
}
