/*
 * Turns an ICY metadata packet into a Metadata holding one IcyInfo. The bytes are decoded as
 * UTF-8, falling back to ISO-8859-1. The decoded text is scanned for key='value'; pairs, and the
 * StreamTitle and StreamUrl entries are kept. The raw bytes are always copied into the result,
 * even when no text could be decoded.
 */
package streaming.icy;

import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.icy.IcyInfo;

import app.metadata.BaseMetadataDecoder;
import app.metadata.TimedInputBuffer;

import com.google.common.base.Ascii;
import com.google.common.base.Charsets;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Decodes metadata packets in the ICY format.
 */
public final class IcyMetadataDecoder extends BaseMetadataDecoder {

    /**
     * The lazy groups stop at the first =' and the first ';, and DOTALL lets them span newlines.
     * For example, "StreamTitle='Song';StreamUrl='x';" yields the pairs (StreamTitle, Song) and
     * (StreamUrl, x).
     */
    private static final Pattern keyValuePattern = Pattern.compile("(.+?)='(.*?)';", Pattern.DOTALL);

    private final CharsetDecoder utf8Decoder;
    private final CharsetDecoder latin1Decoder;

    public IcyMetadataDecoder() {
        utf8Decoder = Charsets.UTF_8.newDecoder();
        latin1Decoder = Charsets.ISO_8859_1.newDecoder();
    }

    /**
     * Returns null only if both decoders fail. Each exit path resets the decoders and rewinds the
     * buffer, so later calls and the raw copy in decodeBuffer start at position 0.
     */
    private String decodeText(ByteBuffer buffer) {
        try {
            return utf8Decoder.decode(buffer).toString();
        } catch (CharacterCodingException e) {
            utf8Decoder.reset();
            buffer.rewind();
            try {
                return latin1Decoder.decode(buffer).toString();
            } catch (CharacterCodingException e2) {
                return null;
            } finally {
                latin1Decoder.reset();
                buffer.rewind();
            }
        } finally {
            utf8Decoder.reset();
            buffer.rewind();
        }
    }

    @Override
    protected Metadata decodeBuffer(TimedInputBuffer inputBuffer, ByteBuffer buffer) {
        String metadataString = decodeText(buffer);

        // Works only because decodeText rewound the buffer: remaining then equals limit, so get
        // fills the array without underflow.
        byte[] rawMetadata = new byte[buffer.limit()];
        buffer.get(rawMetadata);

        if (metadataString == null) {
            return new Metadata(new IcyInfo(rawMetadata, null, null));
        }

        String title = null;
        String url = null;
        Matcher matcher = keyValuePattern.matcher(metadataString);
        // Each search resumes where the previous match ended. Keys are compared in lower case, so
        // a later duplicate key overwrites an earlier value.
        for (int index = 0; matcher.find(index); index = matcher.end()) {
            String key = matcher.group(1);
            String value = matcher.group(2);
            if (key != null) {
                switch (Ascii.toLowerCase(key)) {
                    case "streamurl":
                        url = value;
                        break;
                    case "streamtitle":
                        title = value;
                        break;
                }
            }
        }
        return new Metadata(new IcyInfo(rawMetadata, title, url));
    }

}
