package app.dalsatro;

import androidx.media3.common.text.Cue;

/**
 * A cue with the time it starts showing (inclusive) and stops showing (exclusive), in
 * microseconds.
 */
final class CueEntry {
    public final Cue cue;
    public final long start;
    public final long end;

    CueEntry(Cue cue, long start, long end) {
        this.cue = cue;
        this.start = start;
        this.end = end;
    }
}
