package app.streaming;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Maintains a sliding window of weighted samples and calculates a given percentile.
 */
public class SlidingPercentile {

    private static final Comparator<Sample> indexComparator = (a, b) -> compareIndex(a, b);
    private static final Comparator<Sample> valueComparator = (a, b) -> compareValue(a, b);

    private static final int SORT_ORDER_NONE = -1;
    private static final int SORT_ORDER_BY_VALUE = 0;
    private static final int SORT_ORDER_BY_INDEX = 1;

    private static final int MAX_RECYCLED_SAMPLES = 5;

    /**
     * The maximum number of weight that is used for sliding percentiles.
     */
    private final int maxWeight;
    private final Sample[] recycledSamples = new Sample[MAX_RECYCLED_SAMPLES];
    private final ArrayList<Sample> samples;
    private int sortOrder;
    private int nextIndex;
    private int totalWeight;
    private int recycledCount;

    /**
     * Creates an empty sliding percentile calculator.
     *
     * @param maxWeight The maximum weight supported.
     */
    public SlidingPercentile(int maxWeight) {
        this.maxWeight = maxWeight;
        samples = new ArrayList<>();
        sortOrder = SORT_ORDER_NONE;
    }

    private static int compareIndex(Sample a, Sample b) {
        return a.index - b.index;
    }

    private static int compareValue(Sample a, Sample b) {
        return Float.compare(a.value, b.value);
    }

    /**
     * Adds a new value to the sliding percentile window.
     *
     * @param weight How much this value counts towards the percentile. Must be greater than 0.
     * @param value  The value.
     */
    public void addSample(int weight, float value) {
        ensureSortedByIndex();
        Sample newSample =
                recycledCount > 0 ? recycledSamples[--recycledCount] : new Sample();
        newSample.index = nextIndex++;
        newSample.weight = weight;
        newSample.value = value;
        samples.add(newSample);
        totalWeight += weight;
        // The oldest sample is at index 0 because addSample sorts by index first. With a max
        // weight of 10, a total of 8, and a new weight of 5, excess is 3. An oldest weight of 2 is
        // removed, then the next oldest weight 4 is cut to 3.
        while (totalWeight > maxWeight) {
            int excessWeight = totalWeight - maxWeight;
            Sample oldestSample = samples.get(0);
            if (oldestSample.weight <= excessWeight) {
                totalWeight -= oldestSample.weight;
                samples.remove(0);
                // At most 5 evicted samples are kept for reuse. Any beyond that are dropped.
                if (recycledCount < MAX_RECYCLED_SAMPLES) {
                    recycledSamples[recycledCount++] = oldestSample;
                }
            } else {
                oldestSample.weight -= excessWeight;
                totalWeight -= excessWeight;
            }
        }
    }

    /**
     * Returns the specified percentile of the existing samples.
     *
     * @param percentile The requested percentile in the range [0, 1].
     * @return The requested percentile of the samples. Can be {@link Float#NaN} if no samples are
     * present.
     */
    public float getPercentile(float percentile) {
        ensureSortedByValue();
        // With sorted weights 2, 3 and 5 and a percentile of 0.5, the desired weight is 5. The
        // accumulated sums are 2 and then 5, so the second value is returned.
        float desiredWeight = percentile * totalWeight;
        int accumulatedWeight = 0;
        for (int i = 0; i < samples.size(); i++) {
            Sample currentSample = samples.get(i);
            accumulatedWeight += currentSample.weight;
            if (accumulatedWeight >= desiredWeight) {
                return currentSample.value;
            }
        }
        // Clamp to maximum value with defined percentile.
        return samples.isEmpty() ? Float.NaN : samples.get(samples.size() - 1).value;
    }

    /**
     * Resets the sliding percentile.
     */
    public void reset() {
        // Recycled samples are kept across resets.
        samples.clear();
        sortOrder = SORT_ORDER_NONE;
        nextIndex = 0;
        totalWeight = 0;
    }

    private void ensureSortedByValue() {
        // The sort order is tracked so repeated percentile queries or repeated additions do not
        // re-sort.
        if (sortOrder != SORT_ORDER_BY_VALUE) {
            Collections.sort(samples, valueComparator);
            sortOrder = SORT_ORDER_BY_VALUE;
        }
    }

    private void ensureSortedByIndex() {
        if (sortOrder != SORT_ORDER_BY_INDEX) {
            Collections.sort(samples, indexComparator);
            sortOrder = SORT_ORDER_BY_INDEX;
        }
    }

    /**
     * Stores a sample for percentile calculations.
     */
    private static class Sample {

        /**
         * The insertion index of this sample.
         */
        public int index;
        /**
         * The weight of this sample.
         */
        public int weight;
        /**
         * The value of this sample.
         */
        public float value;
    }

}
