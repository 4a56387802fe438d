/*
 * Stores a fixed list of timed cues and answers two questions: which cues show at a playback time,
 * and when the next change occurs. The constructor flattens the entries into start/end pairs and
 * also builds a sorted copy of all those times. The event methods index the sorted copy, while
 * getCuesAt scans the pairs in list order.
 */
package app.dalsatro;

import androidx.media3.common.text.Cue;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;

import app.subtitles.TimedCueSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class TimedCueSet implements TimedCueSource {
    /**
     * Entry i's start sits at 2i and its end at 2i+1, so this array stays aligned with cues by
     * index.
     */
    private final long[] bounds;
    private final List<CueEntry> cues;
    private final long[] sortedBounds;

    public TimedCueSet(List<CueEntry> cues) {
        // The entries are copied into a new list, so later changes to the caller's list do not
        // alter this set.
        this.cues = Collections.unmodifiableList(new ArrayList(cues));
        bounds = new long[(cues.size() * 2)];
        for (int i = 0; i < cues.size(); i++) {
            CueEntry cue = (CueEntry) cues.get(i);
            bounds[i * 2] = cue.start;
            bounds[(i * 2) + 1] = cue.end;
        }
        sortedBounds = Arrays.copyOf(bounds, bounds.length);
        Arrays.sort(sortedBounds);
    }

    private static int compareByStart(CueEntry a, CueEntry b) {
        return Long.compare(a.start, b.start);
    }

    @Override
    public int findNextIndex(long timeUs) {
        // Finds the first time strictly after timeUs, or -1 when none is left. For cues 1000–3000
        // and 2000–4000 the sorted times are 1000, 2000, 3000 and 4000, so timeUs 2500 gives index
        // 2.
        int nextIndex = Util.binarySearchCeil(sortedBounds, timeUs, false, false);
        return nextIndex < sortedBounds.length ? nextIndex : -1;
    }

    @Override
    public List<Cue> getCuesAt(long timeUs) {
        List<Cue> output = new ArrayList();
        List<CueEntry> applicableZOrderedEntries = new ArrayList();
        int i = 0;
        while (i < cues.size()) {
            // Start is inclusive and end exclusive, so a cue ending exactly at timeUs is no longer
            // shown.
            if (bounds[i * 2] <= timeUs && timeUs < bounds[(i * 2) + 1]) {
                CueEntry cueComponent = (CueEntry) cues.get(i);
                // cues without a line of their own get one below, ordered by start time
                if (cueComponent.cue.line == -Float.MAX_VALUE) {
                    applicableZOrderedEntries.add(cueComponent);
                } else {
                    output.add(cueComponent.cue);
                }
            }
            i++;
        }
        // Collections.sort is stable, so cues with equal start times keep their list order.
        Collections.sort(applicableZOrderedEntries, (a, b) -> compareByStart(a, b));
        i = 0;
        while (i < applicableZOrderedEntries.size()) {
            // Line -1 - i, as a line number, puts the earliest-starting cue on the bottom line and
            // each later one a line above it.
            output.add(((CueEntry) applicableZOrderedEntries.get(i)).cue.buildUpon().setLine(-1 - i, 1).build());
            i++;
        }
        return output;
    }

    @Override
    public long getEventTime(int i) {
        Assertions.checkArgument(i >= 0);
        Assertions.checkArgument(i < sortedBounds.length);
        return sortedBounds[i];
    }

    @Override
    public int getEventCount() {
        return sortedBounds.length;
    }
}
