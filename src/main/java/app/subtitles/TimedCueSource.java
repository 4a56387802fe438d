package app.subtitles;

import androidx.media3.common.text.Cue;

import java.util.List;

/**
 * Cues on a timeline of event times (the times at which the showing cues change).
 */
public interface TimedCueSource {

    /**
     * Returns the index of the first event at or after {@code timeUs}, or -1 when there is none.
     */
    int findNextIndex(long timeUs);

    /**
     * Returns the cues showing at {@code timeUs}.
     */
    List<Cue> getCuesAt(long timeUs);

    /**
     * Returns the time of the event at index {@code i}, in microseconds.
     */
    long getEventTime(int i);

    /**
     * Returns the number of events.
     */
    int getEventCount();
}
