/*
 * Reports how many processors the Java runtime says are available.
 */
package app.util.cpu;

final class ProcessorCount {

    static int getProcessorCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
