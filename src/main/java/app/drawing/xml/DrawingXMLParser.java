/*
 * Reads an ArrayOfNoteShape document back into drawing layers and finds a drawing's centre.
 * parseShapes walks the pull-parser events once and keeps the values of the current NoteShape in
 * local variables. Start tags fill in colour, size, ids, line ends, box fields and coordinates,
 * each Point end tag appends its X and Y, and the NoteShape end tag turns the collected values
 * into a layer. getCenter parses the same way and reduces the points to the middle of their
 * bounding box, or of the first pin's points.
 */
package app.drawing.xml;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import app.annotation.layer.LayerDrawingInfo;
import app.annotation.layer.LayerType;

import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DrawingXMLParser extends BaseXMLParser
{
    protected String tagName = "DrawingXMLParser";

    /**
     * tagName is set when the object is built, so the class-name fallback applies only if it is
     * later set to null.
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
     * A NoteLine whose ArrowType is present and not None maps to the ArrowLine label; anything
     * else is looked up by its own shape type. For example, NoteLine with RightBottom gives
     * ArrowLine, and NoteLine with None gives the NoteLine label.
     */
    private LayerType resolveShapeType(String shapeType, String arrowType)
    {
        if (shapeType != null && shapeType.equalsIgnoreCase("NoteLine"))
        {
            if (arrowType != null && !arrowType.equalsIgnoreCase("None"))
            {
                return LayerType.fromLabel("ArrowLine");
            }
        }
        return LayerType.fromLabel(shapeType);
    }

    /**
     * Builds the flat x, y list for a shape given by corner and size: X 10, Y 20, Width 30, Height
     * 40 gives [10, 20, 40, 60]. When both sizes are 0, only the corner is kept, giving a single
     * point.
     */
    private ArrayList<Float> buildPoints(float x, float y, int width, int height)
    {
        ArrayList<Float> pointList = new ArrayList<>();
        pointList.add(x);
        pointList.add(y);
        if (!(width == 0 && height == 0))
        {
            pointList.add(x + width);
            pointList.add(y + height);
        }

        return pointList;
    }

    public List<LayerDrawingInfo> parseShapes(String xml)
    {
        initParser(xml);
        List<LayerDrawingInfo> layerDrawingInfoList = null;
        try
        {
            // The list exists before parsing starts, so a parse or number error returns the shapes
            // completed before it.
            layerDrawingInfoList = new ArrayList<>();
            int event = this.parser.getEventType();
            // These hold the current shape's values across events, and pointList is a flat x, y
            // sequence.
            ArrayList<Float> pointList = null;
            float x = 0;
            float y = 0;
            int width = 0;
            int height = 0;
            int drawingRed = 0;
            int drawingGreen = 0;
            int drawingBlue = 0;
            int drawingSize = 0;
            String shapeType = null;
            String arrowType = null;
            String textValue = null;
            String annotationId = null;
            String annotationName = null;
            boolean addLayer;

            while (true)
            {
                if (event == XmlPullParser.END_DOCUMENT)
                {
                    System.out.println("End document");
                    break;
                }
                switch (event)
                {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equalsIgnoreCase("NoteShape"))
                        {
                            // Only the point list, width, height, ArrowType text and text are
                            // reset for each shape; colour, stroke size, X, Y, annotation id and
                            // name keep the last value read until a later element replaces them.
                            pointList = new ArrayList<>();
                            // This variable receives the shape's type attribute, while shapeType
                            // below receives the ArrowType text, so the call in the NoteShape end
                            // branch passes them in the order resolveShapeType's parameters
                            // expect.
                            arrowType = getAttribute("type");
                            width = 0;
                            height = 0;
                            shapeType = null;
                            textValue = null;
                        }
                        else if (parser.getName().equalsIgnoreCase("R"))
                        {
                            // nextText consumes the element through its end tag, so END_TAG events
                            // for these leaf elements never reach the switch. Values are parsed as
                            // double and truncated, so 12.7 becomes 12.
                            drawingRed = (int) Double.parseDouble(parser.nextText());
                        }
                        else if (parser.getName().equalsIgnoreCase("G"))
                        {
                            drawingGreen = (int) Double.parseDouble(parser.nextText());
                        }
                        else if (parser.getName().equalsIgnoreCase("B"))
                        {
                            drawingBlue = (int) Double.parseDouble(parser.nextText());
                        }
                        else if (parser.getName().equalsIgnoreCase("DrawingSize"))
                        {
                            drawingSize = (int) Double.parseDouble(parser.nextText());
                        }
                        else if (parser.getName().equalsIgnoreCase("X1")
                                || parser.getName().equalsIgnoreCase("Y1")
                                || parser.getName().equalsIgnoreCase("X2")
                                || parser.getName().equalsIgnoreCase("Y2"))
                        {
                            // Line ends are appended in document order, giving [X1, Y1, X2, Y2]
                            // for the order the builder writes.
                            pointList.add((float) Double.parseDouble(parser.nextText()));
                        }
                        else if (parser.getName().equalsIgnoreCase("Width"))
                        {
                            width = (int) Double.parseDouble(parser.nextText());
                        }
                        else if (parser.getName().equalsIgnoreCase("Height"))
                        {
                            height = (int) Double.parseDouble(parser.nextText());
                        }
                        else if (parser.getName().equalsIgnoreCase("ArrowType"))
                        {
                            shapeType = parser.nextText();
                        }
                        else if (parser.getName().equalsIgnoreCase("Text"))
                        {
                            textValue = parser.nextText();
                        }
                        else if (parser.getName().equalsIgnoreCase("X"))
                        {
                            // X and Y serve both Point children and a box shape's corner; which
                            // use applies is settled at the Point or NoteShape end tag.
                            x = (float) Double.parseDouble(parser.nextText());
                        }
                        else if (parser.getName().equalsIgnoreCase("Y"))
                        {
                            y = (float) Double.parseDouble(parser.nextText());
                        }
                        else if (parser.getName().equalsIgnoreCase("AnnotationId"))
                        {
                            annotationId = parser.nextText();
                        }
                        else if (parser.getName().equalsIgnoreCase("Name"))
                        {
                            annotationName = parser.nextText();
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        if (parser.getName().equalsIgnoreCase("Point"))
                        {
                            // Each Point end appends the latest X and Y and then zeroes them, so a
                            // Point missing one coordinate gets 0 there.
                            pointList.add(x);
                            pointList.add(y);
                            x = 0;
                            y = 0;
                        }
                        else if (parser.getName().equalsIgnoreCase("NoteShape"))
                        {
                            // Color.rgb gives an opaque colour; the document's A value is never
                            // read.
                            int color = Color.rgb(drawingRed, drawingGreen, drawingBlue);
                            // Shapes without explicit points are described by X, Y, Width and Height
                            if (pointList.size() == 0)
                            {
                                pointList = buildPoints(x, y, width, height);
                            }
                            LayerType layerType = resolveShapeType(arrowType, shapeType);
                            // Text shapes with no text are dropped, and every other shape is kept.
                            addLayer = !(layerType == LayerType.TEXT && StringUtils.isNullOrEmpty(textValue));
                            if (addLayer)
                            {
                                LayerDrawingInfo layerDrawingInfo = new LayerDrawingInfo(layerType, drawingSize, color, pointList, textValue, null, null, null, false);
                                layerDrawingInfo.setAnnotationId(annotationId);
                                layerDrawingInfo.setName(annotationName);
                                layerDrawingInfoList.add(layerDrawingInfo);
                            }
                        }
                        break;
                }
                // next must run after every event, including those already advanced by nextText,
                // for the loop to reach END_DOCUMENT.
                event = parser.next();
            }
        }
        catch (XmlPullParserException | IOException | NumberFormatException e)
        {
            // Malformed XML or a non-numeric value ends parsing early, and it is only logged.
            ApiLogger.errorThrowable(getTag(), e);
        }
        return layerDrawingInfoList;
    }

    /**
     * Find the the max and min points as follows
     * (minX,minY) ------------*
     * |                       |
     * |                       |
     * *------------------(maxX,maxY)
     * Then calculate the center.
     */
    public PointF getCenter(String xml)
    {
        if (StringUtils.isNullOrEmpty(xml)) return null;
        List<LayerDrawingInfo> layerDrawingInfoList = parseShapes(xml);
        // Empty input, or a document that yields no shapes, gives null rather than a point.
        if (layerDrawingInfoList.size() == 0) return null;
        float minX = 999999;
        float maxX = -9999999;
        float minY = 999999;
        float maxY = -9999999;
        boolean isPinFound = false;
        for (LayerDrawingInfo layerDrawingInfo : layerDrawingInfoList)
        {
            // A pin takes precedence: on the first pin the bounds are reset, only its points are
            // measured and the loop stops, so earlier shapes no longer count.
            if (layerDrawingInfo.getLayerType() == LayerType.PIN)
            {
                isPinFound = true;
                minX = 999999;
                maxX = -9999999;
                minY = 999999;
                maxY = -9999999;
            }
            for (PointF p : layerDrawingInfo.getPointList())
            {
                maxX = Math.max(p.x, maxX);
                maxY = Math.max(p.y, maxY);
                minX = Math.min(p.x, minX);
                minY = Math.min(p.y, minY);
            }
            if (isPinFound) break;
        }
        // Example: a line from (0,0) to (10,20) gives the centre (5,10), and a pin with the single
        // point (7,3) gives (7,3).
        RectF rect = new RectF(minX, minY, maxX, maxY);

        return new PointF(rect.centerX(), rect.centerY());
    }
}
