package app.metrics.proto;

import com.google.firebase.encoders.proto.Protobuf;

/**
 * Start and end times in milliseconds under protobuf tags 1 and 2; both default to zero.
 */
public final class UsageWindow {

  private final long startMillis;

  private final long endMillis;

  UsageWindow(long startMillis, long endMillis) {
    this.startMillis = startMillis;
    this.endMillis = endMillis;
  }

  @Protobuf(tag = 1)
  public long getStartMillis() {
    return startMillis;
  }

  @Protobuf(tag = 2)
  public long getEndMillis() {
    return endMillis;
  }

  public static UsageWindowBuilder newBuilder() {
    return new UsageWindowBuilder();
  }

  /**
   * Empty instance: both times are zero.
   */
  private static final UsageWindow EMPTY = UsageWindow.newBuilder().build();

  /** Builder for {@link UsageWindow} */
  public static final class UsageWindowBuilder {
    private long startMillis = 0;
    private long endMillis = 0;

    UsageWindowBuilder() {}

    /**
     * Sets the value for the "startMillis" field.
     *
     * @return {@link UsageWindowBuilder}
     */
    public UsageWindowBuilder setStartMillis(long startMillis) {
      this.startMillis = startMillis;
      return this;
    }

    /**
     * Sets the value for the "endMillis" field.
     *
     * @return {@link UsageWindowBuilder}
     */
    public UsageWindowBuilder setEndMillis(long endMillis) {
      this.endMillis = endMillis;
      return this;
    }

    /**
     * Finishes building UsageWindow
     *
     * @return {@link UsageWindow}
     */
    public UsageWindow build() {
      // Any pair is accepted, including end before start; with nothing set the result is 0 and 0.
      UsageWindow result = new UsageWindow(startMillis, endMillis);
      return result;
    }
  }
}
