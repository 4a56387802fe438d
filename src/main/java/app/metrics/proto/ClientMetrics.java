/*
 * Holds a client metrics report (a time window, per-log-source metrics, global metrics and a
 * namespace) whose getters carry protobuf tags 1 to 4 so that encode() can serialize it through
 * ProtoEncoderDoNotUse. Outside the package, instances come from ClientMetricsBuilder, which
 * starts with null for window and globalMetrics, an empty list and an empty string, and whose
 * build() passes these to the package-private constructor.
 */
package app.metrics.proto;

import com.google.firebase.encoders.annotations.Encodable;
import com.google.firebase.encoders.proto.Protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.android.datatransport.runtime.ProtoEncoderDoNotUse;

public final class ClientMetrics {

  private final TimeWindow window;

  private final List<LogSourceMetrics> logSources;

  private final GlobalMetrics globalMetrics;

  private final String appNamespace;

  ClientMetrics(
      TimeWindow window,
      List<LogSourceMetrics> logSources,
      GlobalMetrics globalMetrics,
      String appNamespace) {
    this.window = window;
    this.logSources = logSources;
    this.globalMetrics = globalMetrics;
    this.appNamespace = appNamespace;
  }

  @Encodable.Field
  @Protobuf(tag = 1)
  public TimeWindow getWindow() {
    return window;
  }

  @Encodable.Field
  @Protobuf(tag = 2)
  public List<LogSourceMetrics> getLogSources() {
    return logSources;
  }

  @Encodable.Field
  @Protobuf(tag = 3)
  public GlobalMetrics getGlobalMetrics() {
    return globalMetrics;
  }

  @Protobuf(tag = 4)
  public String getAppNamespace() {
    return appNamespace;
  }

  public static ClientMetricsBuilder newBuilder() {
    return new ClientMetricsBuilder();
  }

  private static final ClientMetrics EMPTY = ClientMetrics.newBuilder().build();

  public byte[] encode() {
    return ProtoEncoderDoNotUse.encode(this);
  }

  /** Builder for {@link ClientMetrics} */
  public static final class ClientMetricsBuilder {
    private TimeWindow window = null;
    private List<LogSourceMetrics> logSources = new ArrayList<LogSourceMetrics>();
    private GlobalMetrics globalMetrics = null;
    /**
     * The default namespace is an empty string, not null.
     */
    private String appNamespace = "";

    ClientMetricsBuilder() {}

    /**
     * Sets the value for the "window" field.
     *
     * @return {@link ClientMetricsBuilder}
     */
    public ClientMetricsBuilder setWindow(TimeWindow window) {
      this.window = window;
      return this;
    }

    /**
     * Adds a value to the "logSources" field.
     *
     * @return {@link ClientMetricsBuilder}
     */
    public ClientMetricsBuilder setLogSources(LogSourceMetrics logSourceMetrics) {
      // Appends rather than replaces, so each call adds one entry and duplicates are kept; a
      // builder's list only grows.
      this.logSources.add(logSourceMetrics);
      return this;
    }

    /**
     * Sets the value for the "globalMetrics" field.
     *
     * @return {@link ClientMetricsBuilder}
     */
    public ClientMetricsBuilder setGlobalMetrics(GlobalMetrics globalMetrics) {
      this.globalMetrics = globalMetrics;
      return this;
    }

    /**
     * Sets the value for the "appNamespace" field.
     *
     * @return {@link ClientMetricsBuilder}
     */
    public ClientMetricsBuilder setAppNamespace(String appNamespace) {
      this.appNamespace = appNamespace;
      return this;
    }

    /**
     * Finishes building ClientMetrics
     *
     * @return {@link ClientMetrics}
     */
    public ClientMetrics build() {
      // The unmodifiable list is a view over the builder's own list, so getLogSources callers
      // cannot change it, but calling setLogSources on the same builder after build still adds to
      // this result's list.
      ClientMetrics result =
          new ClientMetrics(window, Collections.unmodifiableList(logSources), globalMetrics, appNamespace);
      return result;
    }
  }
}
