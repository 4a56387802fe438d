package com.solrefen.solrefen.utils;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

public class PerformanceTraces {

    /**
     * Start trace with a trace name.
     * @return trace or null if traceName is null or empty.
     */
    public static Trace startTrace(String traceName) {

        // Callers may pass the null result to the stop methods, which ignore it.
        if (StringUtils.isNullOrEmpty(traceName))
            return null;

        FirebasePerformance performance = FirebasePerformance.getInstance();
        // Create a new trace
        Trace trace = performance.newTrace(traceName);

        trace.start();

        return trace;
    }

    /**
     * Hook for recording the trace result; currently records nothing.
     * @see #stopTraceSuccess(Trace) / #stopTraceFailed(Trace)
     */
    public static void applyTraceResult(Trace trace, String resultFailOrSuccess) {
    }

    /**
     * Does nothing for a null trace, so a failed start never throws here.
     */
    public static void stopTraceWithResult(Trace trace, String resultFailOrSuccess) {
        if (trace == null)
            return;

        applyTraceResult(trace, resultFailOrSuccess);
        trace.stop();
    }

    public static void stopTraceFailed(Trace trace) {
        stopTraceWithResult(trace, "fail");
    }

    public static void stopTraceSuccess(Trace trace) {
        stopTraceWithResult(trace, "success");
    }
}
