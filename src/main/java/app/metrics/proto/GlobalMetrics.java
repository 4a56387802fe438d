/*
 * Wraps one UsageWindow as protobuf field 1, built through GlobalMetricsBuilder.
 */
package app.metrics.proto;

import com.google.firebase.encoders.annotations.Encodable;
import com.google.firebase.encoders.proto.Protobuf;

public final class GlobalMetrics {

  private final UsageWindow usageWindow;

  GlobalMetrics(
      UsageWindow usageWindow) {
    this.usageWindow = usageWindow;
  }

  @Encodable.Field
  @Protobuf(tag = 1)
  public UsageWindow getUsageWindow() {
    return usageWindow;
  }

  public static GlobalMetricsBuilder newBuilder() {
    return new GlobalMetricsBuilder();
  }

  private static final GlobalMetrics EMPTY = GlobalMetrics.newBuilder().build();

  /** Builder for {@link GlobalMetrics} */
  public static final class GlobalMetricsBuilder {
    /**
     * Stays null unless setUsageWindow is called, so build() on a fresh builder gives an instance
     * whose getUsageWindow returns null; each build() creates a new instance from the current
     * value, so one builder can produce several.
     */
    private UsageWindow usageWindow = null;

    GlobalMetricsBuilder() {}

    /**
     * Sets the value for the "usageWindow" field.
     *
     * @return {@link GlobalMetricsBuilder}
     */
    public GlobalMetricsBuilder setUsageWindow(UsageWindow usageWindow) {
      this.usageWindow = usageWindow;
      return this;
    }

    /**
     * Finishes building GlobalMetrics
     *
     * @return {@link GlobalMetrics}
     */
    public GlobalMetrics build() {
      GlobalMetrics result = new GlobalMetrics(usageWindow);
      return result;
    }
  }
}
