/*
 * Pairs a namespace string (protobuf tag 1) with a list of LogEventDropped entries (tag 2),
 * created through LogSourceMetricsBuilder.
 */
package app.metrics.proto;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.firebase.encoders.annotations.Encodable;
import com.google.firebase.encoders.proto.Protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogSourceMetrics {

  /**
   * Filled from the builder's namespace field and exposed as getNamespace.
   */
  private final String appNamespace;

  private final List<LogEventDropped> events;

  LogSourceMetrics(
      String appNamespace,
      List<LogEventDropped> events) {
    this.appNamespace = appNamespace;
    this.events = events;
  }

  @Protobuf(tag = 1)
  public String getNamespace() {
    return appNamespace;
  }

  @Encodable.Field
  @Protobuf(tag = 2)
  public List<LogEventDropped> getEvents() {
    return events;
  }

  public static LogSourceMetricsBuilder newBuilder() {
    return new LogSourceMetricsBuilder();
  }

  private static final LogSourceMetrics EMPTY = LogSourceMetrics.newBuilder().build();

  /** Builder for {@link LogSourceMetrics} */
  public static final class LogSourceMetricsBuilder {
    /**
     * With no setters called, build() gives an empty namespace and an empty event list.
     */
    private String namespace = "";
    private List<LogEventDropped> events = new ArrayList<LogEventDropped>();

    LogSourceMetricsBuilder() {}

    /**
     * Sets the value for the "namespace" field.
     *
     * @return {@link LogSourceMetricsBuilder}
     */
    public LogSourceMetricsBuilder setNamespace(String namespace) {
      this.namespace = namespace;
      return this;
    }

    /**
     * Sets the value for the "events" field.
     *
     * @return {@link LogSourceMetricsBuilder}
     */
    public LogSourceMetricsBuilder setEvents(List<LogEventDropped> events) {
      // Replaces the whole list rather than appending, unlike ClientMetricsBuilder.setLogSources;
      // the caller's list itself is kept, not copied.
      this.events = events;
      return this;
    }

    /**
     * Finishes building LogSourceMetrics
     *
     * @return {@link LogSourceMetrics}
     */
    public LogSourceMetrics build() {
      // The unmodifiable view blocks changes through getEvents, yet later changes to the list
      // given to setEvents still show; a null list makes Collections.unmodifiableList throw
      // NullPointerException here.
      LogSourceMetrics result = new LogSourceMetrics(namespace, Collections.unmodifiableList(events));
      return result;
    }
  }
}
