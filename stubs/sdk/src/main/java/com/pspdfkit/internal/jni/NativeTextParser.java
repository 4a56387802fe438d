package com.pspdfkit.internal.jni;

import android.graphics.PointF;
import android.graphics.RectF;

import com.pspdfkit.datastructures.Range;

import java.util.ArrayList;

/**
 * Stand-in for the PDF SDK core's native NativeTextParser (the SDK is not served by any registry): the text of a page. Only the members the tree calls.
 */
public abstract class NativeTextParser {

    public abstract int charIndexAt(PointF point, float tolerance);

    public abstract String text();

    public abstract String textForRange(int start, int length);

    public abstract String getTextForRect(RectF rect);

    public abstract String getTextForRanges(ArrayList<Range> ranges);

    public abstract ArrayList<NativeRectDescriptor> textRectsBoundedByRect(RectF rect, boolean sorted,
            boolean onlyFullWords, boolean addPadding);

    public abstract int count();

    public abstract NativeTextRange textRectsForRange(int start, int length);

    public abstract NativeTextRects textRects();

    public abstract NativeTextRange textRectsBetweenPoints(PointF first, PointF last);

    public abstract NativeRectDescriptor textRectAt(PointF point, float tolerance);

    public abstract ArrayList<NativeTextRange> wordsAt(PointF point, float tolerance);
}
