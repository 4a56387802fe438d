/*
 * Sets up an XmlPullParser serializer that writes into an in-memory string. The document is
 * already started as UTF-8 with indented output, so subclasses only add elements and then call
 * finish.
 */
package app.drawing.xml;

import android.util.Xml;

import com.solrefen.solrefen.utils.ApiLogger;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

import org.xmlpull.v1.XmlSerializer;

public class BaseXMLBuilder
{
    protected String tag = "BaseXMLBuilder";
    public String getTag() { return tag; }

    protected XmlSerializer serializer;
    protected Writer writer;

    public BaseXMLBuilder()
    {
        serializer = Xml.newSerializer();
        writer = new StringWriter();
        try
        {
            serializer.setOutput(writer);
            serializer.startDocument("utf-8", null);
            serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
        }
        catch (IOException e)
        {
            ApiLogger.errorThrowable(getTag(), e);
        }
    }

    /**
     * Per the XmlSerializer contract, endDocument closes any start tags still open and flush
     * pushes the text into writer, so writer holds the full document only after this call.
     */
    protected void finish() throws IOException
    {
        serializer.endDocument();
        serializer.flush();
    }
}
