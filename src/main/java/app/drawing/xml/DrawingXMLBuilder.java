/*
 * Turns a list of drawing layers into an ArrayOfNoteShape XML document, with one NoteShape element
 * for each layer that has a point list. serialize writes each shape's common fields: type, colour,
 * stroke size, a fresh random name and the annotation id. It then hands the layer to writePoints,
 * writeLineGeometry and writeShapeBounds, and each returns early unless the layer type is its own,
 * so at most one of them writes geometry. All output goes through the serializer and writer
 * inherited from the base class, which already started the document.
 */
package app.drawing.xml;

import android.graphics.Color;
import android.graphics.PointF;

import app.annotation.layer.LayerDrawingInfo;
import app.annotation.layer.LayerType;

import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.StringUtils;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

public class DrawingXMLBuilder extends BaseXMLBuilder
{
    protected String tagName = "DrawingXMLBuilder";

    /**
     * The base constructor can call getTag while logging, before this class's field initializer
     * has run, so tagName is still null there and the class's simple name is used instead.
     */
    @Override
    public String getTag()
    {
        if (tagName == null)
        {
            tagName = this.getClass().getSimpleName();
        }
        return tagName;
    }

    /**
     * Alpha is always written as 255, so any transparency in the layer colour is dropped; R, G and
     * B come from Color's channel extractors, each 0 to 255.
     */
    private void writeColor(LayerDrawingInfo layerDrawingInfo) throws IOException
    {
        serializer.startTag(null, "Color");
        serializer.startTag(null, "A");
        serializer.text("255");
        serializer.endTag(null, "A");
        serializer.startTag(null, "R");
        serializer.text("" + Color.red(layerDrawingInfo.getColor()));
        serializer.endTag(null, "R");
        serializer.startTag(null, "G");
        serializer.text("" + Color.green(layerDrawingInfo.getColor()));
        serializer.endTag(null, "G");
        serializer.startTag(null, "B");
        serializer.text("" + Color.blue(layerDrawingInfo.getColor()));
        serializer.endTag(null, "B");
        serializer.endTag(null, "Color");
    }

    private void writeLineGeometry(LayerDrawingInfo layerDrawingInfo) throws IOException
    {

        // Only lines and arrows with at least two points get X1, Y1, X2 and Y2, taken from the
        // first two points and truncated to int; any further points are not written.
        if (!(layerDrawingInfo.getLayerType() == LayerType.LINE || layerDrawingInfo.getLayerType() == LayerType.ARROW))
            return;
        if (layerDrawingInfo.getPointList().size() < 2) return;
        serializer.startTag(null, "X1");
        serializer.text("" + (int) layerDrawingInfo.getPointList().get(0).x);
        serializer.endTag(null, "X1");
        serializer.startTag(null, "Y1");
        serializer.text("" + (int) layerDrawingInfo.getPointList().get(0).y);
        serializer.endTag(null, "Y1");
        serializer.startTag(null, "X2");
        serializer.text("" + (int) layerDrawingInfo.getPointList().get(1).x);
        serializer.endTag(null, "X2");
        serializer.startTag(null, "Y2");
        serializer.text("" + (int) layerDrawingInfo.getPointList().get(1).y);
        serializer.endTag(null, "Y2");
        // Arrows share the NoteLine type with lines in the output, so this ArrowType value is what
        // the parser uses to turn a NoteLine back into an arrow.
        String arrowType = "None";
        if (layerDrawingInfo.getLayerType() == LayerType.ARROW)
        {
            arrowType = "RightBottom";
        }
        serializer.startTag(null, "ArrowType");
        serializer.text(arrowType);
        serializer.endTag(null, "ArrowType");
    }

    private void writeShapeBounds(LayerDrawingInfo layerDrawingInfo) throws IOException
    {
        // Handles every type except the three line kinds: optional Text first, then either one
        // point as X and Y or the first two points as a box.
        if (layerDrawingInfo.getLayerType() == LayerType.LINE || layerDrawingInfo.getLayerType() == LayerType.ARROW || layerDrawingInfo.getLayerType() == LayerType.FREE_LINE) return;
        if (!StringUtils.isNullOrEmpty(layerDrawingInfo.getTextValue()))
        {
            serializer.startTag(null, "Text");
            serializer.text(layerDrawingInfo.getTextValue());
            serializer.endTag(null, "Text");
        }
        // A single point is written as a position with no Width or Height, and the parser rebuilds
        // it as one point because both sizes stay 0. With no points at all, only the Text, if any,
        // is written.
        if (layerDrawingInfo.getPointList().size() == 1)
        {
            serializer.startTag(null, "X");
            serializer.text(Integer.toString((int) layerDrawingInfo.getPointList().get(0).x));
            serializer.endTag(null, "X");
            serializer.startTag(null, "Y");
            serializer.text(Integer.toString((int) layerDrawingInfo.getPointList().get(0).y));
            serializer.endTag(null, "Y");
        }
        else if (layerDrawingInfo.getPointList().size() >= 2)
        {
            PointF p1 = layerDrawingInfo.getPointList().get(0);
            PointF p2 = layerDrawingInfo.getPointList().get(1);
            serializer.startTag(null, "X");
            serializer.text("" + (Math.min((int) p1.x, (int) p2.x)));
            serializer.endTag(null, "X");
            serializer.startTag(null, "Y");
            serializer.text("" + (Math.min((int) p1.y, (int) p2.y)));
            serializer.endTag(null, "Y");
            serializer.startTag(null, "Width");
            serializer.text("" + Math.abs((int) p1.x - (int) p2.x));
            serializer.endTag(null, "Width");
            serializer.startTag(null, "Height");
            serializer.text("" + Math.abs((int) p1.y - (int) p2.y));
            serializer.endTag(null, "Height");
        }
    }

    /**
     * Free lines write every point, in list order, as a Point element with integer X and Y; an
     * empty list yields an empty Points element.
     */
    private void writePoints(LayerDrawingInfo layerDrawingInfo) throws IOException
    {
        if (layerDrawingInfo.getLayerType() != LayerType.FREE_LINE) return;
        serializer.startTag(null, "Points");
        for (PointF point : layerDrawingInfo.getPointList())
        {
            serializer.startTag(null, "Point");
            serializer.startTag(null, "X");
            serializer.text("" + (int) point.x);
            serializer.endTag(null, "X");
            serializer.startTag(null, "Y");
            serializer.text("" + (int) point.y);
            serializer.endTag(null, "Y");
            serializer.endTag(null, "Point");
        }
        serializer.endTag(null, "Points");
    }

    private String getShapeType(LayerDrawingInfo layerDrawingInfo)
    {
        // Arrows are written under NoteLine; every other type uses its own label as the xsi:type.
        if (layerDrawingInfo.getLayerType() == LayerType.ARROW) return "NoteLine";
        else return layerDrawingInfo.getLayerType().getLabel();
    }

    /**
     * Returns null for a null or empty list; otherwise the document text with the indentation's
     * line breaks removed.
     */
    public String serialize(List<LayerDrawingInfo> layerList)
    {
        // For an empty input nothing is written, so the document started by the constructor stays
        // open.
        if (layerList == null || layerList.size() == 0) return null;
        try
        {
            serializer.startTag(null, "ArrayOfNoteShape");
            // The xsi and xsd prefixes are written as plain attributes, which declares the literal
            // xsi:type attribute used on each NoteShape.
            serializer.attribute(null, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
            serializer.attribute(null, "xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
            for (LayerDrawingInfo layerDrawingInfo : layerList)
            {
                // by pass layers that contain no points
                if (layerDrawingInfo.getPointList() == null) continue;
                serializer.startTag(null, "NoteShape");
                serializer.attribute(null, "xsi:type", getShapeType(layerDrawingInfo));
                writeColor(layerDrawingInfo);
                serializer.startTag(null, "DrawingSize");
                // The stroke size is written in its string form; the parser reads it back as a
                // double and truncates it to int.
                serializer.text("" + layerDrawingInfo.getStrokeSize());
                serializer.endTag(null, "DrawingSize");
                // Name (just need an unique id, we use UUID)
                serializer.startTag(null, "Name");
                // A new UUID is drawn on every call, so serializing the same layers twice gives
                // different names.
                serializer.text(UUID.randomUUID().toString());
                serializer.endTag(null, "Name");
                // AnnotationId
                serializer.startTag(null, "AnnotationId");
                String annotationId = layerDrawingInfo.getAnnotationId();
                // A null id still produces an empty AnnotationId element.
                if (annotationId != null)
                {
                    serializer.text(annotationId);
                }
                serializer.endTag(null, "AnnotationId");
                writePoints(layerDrawingInfo);
                writeLineGeometry(layerDrawingInfo);
                writeShapeBounds(layerDrawingInfo);
                serializer.endTag(null, "NoteShape");
            }
            serializer.endTag(null, "ArrayOfNoteShape");
            finish();
        }
        catch (IOException e)
        {
            // After an I/O failure the error is only logged, and whatever the writer holds so far
            // is still returned below.
            ApiLogger.errorThrowable(getTag(), e);
        }

        // Only the indentation's CR LF breaks are removed; Text values keep their own line feeds.
        return writer.toString().replaceAll("\r\n", "");
    }
}
