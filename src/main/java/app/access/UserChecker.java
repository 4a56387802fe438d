/*
 * Contract for telling whether an id belongs to the current user and for reading a project limit.
 */
package app.access;

public interface UserChecker {
    boolean isCurrentUser(String cd);

    int getProjectLimit();
}
