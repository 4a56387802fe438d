package app.media.extractor;

import androidx.media3.common.util.Util;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;

/**
 * A {@link SeekMap} for data made of blocks of a fixed size.
 */
final class FixedBlockSeekMap implements SeekMap {

    private final c_2 header;
    private final int framesPerBlock;
    private final long durationUs;
    private final long dataStartPosition;
    private final long totalBlocks;

    /**
     * @param header         Format holding the rate and the block size.
     * @param framesPerBlock Frames contained in one block.
     * @param dataStart      Offset of the first block, in bytes.
     * @param dataEnd        End of the data, in bytes.
     */
    public FixedBlockSeekMap(final c_2 header, final int framesPerBlock,
                             final long dataStart, final long dataEnd) {
        this.header = header;
        this.framesPerBlock = framesPerBlock;
        this.dataStartPosition = dataStart;
        // Whole blocks only; trailing bytes shorter than header.e are ignored.
        totalBlocks = (dataEnd - dataStart) / header.e;
        // Duration is the start time of the block just past the last one.
        durationUs = timeUsForBlock(totalBlocks);
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public SeekPoints getSeekPoints(final long timeUs) {
        // Block index for timeUs is clamped to the valid range, so seeks past the end land on the
        // last block.
        final long targetBlock = Util.constrainValue(
            header.c * timeUs / (framesPerBlock * 1000000L), 0,
                totalBlocks - 1);
        final long targetPosition = dataStartPosition + header.e * targetBlock;

        final long timeUs1 = timeUsForBlock(targetBlock);
        final SeekPoint seekPoint1 = new SeekPoint(timeUs1, targetPosition);
        // A second seek point is given only when the target lies between this block and a
        // following block.
        if (timeUs1 >= timeUs || targetBlock == totalBlocks - 1) {
            return new SeekPoints(seekPoint1);
        } else {
            final long targetBlock2 = targetBlock + 1;
            final long targetPosition2 = dataStartPosition + header.e
                    * targetBlock2;
            final long timeUs2 = timeUsForBlock(targetBlock2);
            final SeekPoint seekPoint2 =
                    new SeekPoint(timeUs2, targetPosition2);
            return new SeekPoints(seekPoint1, seekPoint2);
        }
    }

    private long timeUsForBlock(long block) {
        // Block start time in microseconds: frames times 1e6 divided by the rate in header.c; for
        // example, block 10 with 4 frames per block at 8000 is 5000.
        return Util.scaleLargeTimestamp(block * framesPerBlock, 1000000L, header.c);
    }

}
