package com.pspdfkit.annotations.measurements;

/**
 * Stand-in for the PDF SDK's MeasurementValueConfigurationEditor (the SDK is not served by any
 * registry): adds, removes and changes a document's measurement configurations. Only the members
 * the tree calls.
 */
public interface MeasurementValueConfigurationEditor {

    void add(MeasurementValueConfiguration configuration, boolean notifyListeners);

    void remove(MeasurementValueConfiguration configuration, boolean notifyListeners, boolean removeFromAnnotations);

    void modify(MeasurementValueConfiguration from, MeasurementValueConfiguration to, boolean notifyListeners, boolean updateAnnotations);
}
