package app.metrics.proto;

import com.google.firebase.encoders.proto.Protobuf;

/**
 * Same shape as UsageWindow: millisecond start and end under tags 1 and 2, defaulting to zero.
 */
public final class TimeWindow {

  private final long startMillis;

  private final long endMillis;

  TimeWindow(long startMillis, long endMillis) {
    this.startMillis = startMillis;
    this.endMillis = endMillis;
  }

  /**
   * Declared before start, but the tag, not declaration order, decides the field number.
   */
  @Protobuf(tag = 2)
  public long getEndMillis() {
    return endMillis;
  }

  @Protobuf(tag = 1)
  public long getStartMillis() {
    return startMillis;
  }

  public static TimeWindowBuilder newBuilder() {
    return new TimeWindowBuilder();
  }

  private static final TimeWindow EMPTY = TimeWindow.newBuilder().build();

  /** Builder for {@link TimeWindow} */
  public static final class TimeWindowBuilder {
    private long startMillis = 0;
    private long endMillis = 0;

    TimeWindowBuilder() {}

    /**
     * Sets the value for the "endMillis" field.
     *
     * @return {@link TimeWindowBuilder}
     */
    public TimeWindowBuilder setEndMillis(long endMillis) {
      this.endMillis = endMillis;
      return this;
    }

    /**
     * Sets the value for the "startMillis" field.
     *
     * @return {@link TimeWindowBuilder}
     */
    public TimeWindowBuilder setStartMillis(long startMillis) {
      this.startMillis = startMillis;
      return this;
    }

    /**
     * Finishes building TimeWindow
     *
     * @return {@link TimeWindow}
     */
    public TimeWindow build() {
      // No ordering check; an unset end stays 0 even when start is set.
      TimeWindow result = new TimeWindow(startMillis, endMillis);
      return result;
    }
  }
}
