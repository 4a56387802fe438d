package app.access;

public interface PointStatusChecker {

    /**
     * reads the flag of the given status, loading the status into the cache if it is not there yet
     * @param status The id of the status
     * @return The flag of the status
     * @throws IllegalStateException if the status is not found
     */
    boolean hasStatusFlag(String status) throws IllegalStateException;
}
