/*
 * Asks an ordered list of image header parsers for an image's orientation or type and returns the
 * first answer that is not -1 or UNKNOWN. Input can come from a rewindable file descriptor, an
 * InputStream or a ByteBuffer. Each public method wraps the per-parser call in a small function
 * object and hands it to findOrientation or findType, which walk the list in order. Every parser
 * reads from the start of the data, so the stream form marks and resets around each call and the
 * descriptor form opens a fresh stream for each parser.
 */
package com.bumptech.glide.load;

import pool.ArrayPool;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class ImageHeaderParserUtils {
    /**
     * Each parser gets its own buffered stream over the rewound descriptor. The stream is closed
     * and the descriptor rewound again in finally, leaving it ready for the next parser and for
     * later readers. A close failure is ignored so it cannot replace the parser's result.
     */
    public static int getOrientation(List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ArrayPool arrayPool) throws IOException {
        return findOrientation(list, new IntParserFunction(){

            @Override
            public int apply(ImageHeaderParser imageHeaderParser) throws IOException {
                InputStream inputStream = null;
                try {
                    inputStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    return imageHeaderParser.getOrientation(inputStream, arrayPool);
                }
                finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        }
                        catch (IOException iOException) {
                            // ignored
                        }
                    }
                    parcelFileDescriptorRewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * A null stream gives -1. A stream without mark support is wrapped in a pooled buffered
     * stream. The mark's read limit of 5 × 1024 × 1024 = 5,242,880 bytes lets a parser read up to
     * that much and still return to the start.
     */
    public static int getOrientation(List<ImageHeaderParser> list, final InputStream inputStream, final ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        InputStream stream = inputStream;
        if (!inputStream.markSupported()) {
            stream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        stream.mark(1024 * 1024 * 5);
        final InputStream markedStream = stream;
        return ImageHeaderParserUtils.findOrientation(list, new IntParserFunction(){

            @Override
            public int apply(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    int orientation = imageHeaderParser.getOrientation(markedStream, arrayPool);
                    return orientation;
                }
                finally {
                    // The reset is in finally, so the next parser sees the stream from the mark
                    // even when this one throws.
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * A null buffer gives -1; the same buffer goes to every parser, and this method does not move
     * its position between them.
     */
    public static int getOrientation(List<ImageHeaderParser> list, final ByteBuffer byteBuffer, final ArrayPool arrayPool) throws IOException {
        if (byteBuffer == null) {
            return -1;
        }
        return ImageHeaderParserUtils.findOrientation(list, new IntParserFunction(){

            @Override
            public int apply(ImageHeaderParser imageHeaderParser) throws IOException {
                return imageHeaderParser.getOrientation(byteBuffer, arrayPool);
            }
        });
    }

    /**
     * Earlier parsers take priority: if the parsers answer -1, 6 and 3, the result is 6. An empty
     * list, or -1 from every parser, gives -1. A parser's IOException ends the search and
     * propagates.
     */
    private static int findOrientation(List<ImageHeaderParser> list, IntParserFunction intParserFunction) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int orientation = intParserFunction.apply(list.get(i));
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Type counterpart of the descriptor orientation method, with the same fresh stream per
     * parser, ignored close failure and final rewind; getType takes no array pool.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ArrayPool arrayPool) throws IOException {
        return ImageHeaderParserUtils.findType(list, new ImageTypeParserFunction(){

            @Override
            public ImageHeaderParser.ImageType apply(ImageHeaderParser imageHeaderParser) throws IOException {
                InputStream inputStream = null;
                try {
                    inputStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    return imageHeaderParser.getType(inputStream);
                }
                finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        }
                        catch (IOException iOException) {
                            // ignored
                        }
                    }
                    parcelFileDescriptorRewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * A null stream gives UNKNOWN; otherwise the same wrapping, 5 MB mark and reset after each
     * parser as the stream orientation method.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, final InputStream inputStream, final ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        InputStream stream = inputStream;
        if (!inputStream.markSupported()) {
            stream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        stream.mark(1024 * 1024 * 5);
        final InputStream markedStream = stream;
        return ImageHeaderParserUtils.findType(list, new ImageTypeParserFunction(){

            @Override
            public ImageHeaderParser.ImageType apply(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    ImageHeaderParser.ImageType imageType = imageHeaderParser.getType(markedStream);
                    return imageType;
                }
                finally {
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * A null buffer gives UNKNOWN; all parsers share the buffer as it is.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return ImageHeaderParserUtils.findType(list, new ImageTypeParserFunction(){

            @Override
            public ImageHeaderParser.ImageType apply(ImageHeaderParser imageHeaderParser) throws IOException {
                return imageHeaderParser.getType(byteBuffer);
            }
        });
    }

    /**
     * Same first-match rule as findOrientation, with UNKNOWN meaning no answer: if the first
     * parser says UNKNOWN and the second knows the type, the second parser's type is returned.
     */
    private static ImageHeaderParser.ImageType findType(List<ImageHeaderParser> list, ImageTypeParserFunction imageTypeParserFunction) throws IOException {
        int size = list.size();
        int i = 0;
        while (i < size) {
            ImageHeaderParser.ImageType imageType = imageTypeParserFunction.apply(list.get(i));
            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageType;
            }
            ++i;
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * One parser's type lookup, bound to a single input source so findType does not depend on the
     * source.
     */
    private static interface ImageTypeParserFunction {
        public ImageHeaderParser.ImageType apply(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Orientation counterpart, where -1 means the parser had no answer.
     */
    private static interface IntParserFunction {
        public int apply(ImageHeaderParser parser) throws IOException;
    }

}
