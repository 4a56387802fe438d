package com.pspdfkit.internal.performanceMonitoring;

/**
 * Stand-in for the PDF SDK's internal PerformanceMonitoringDispatcher (the SDK is not served by
 * any registry): tracing hooks. The tree only creates it.
 */
public class PerformanceMonitoringDispatcher {
}
