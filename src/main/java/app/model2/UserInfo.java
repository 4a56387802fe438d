/*
 * Holds a user's first name, last name and role, set once in the constructor with no setters and
 * no null checks. UserRole maps each of its three constants to the display label that getLabel
 * returns.
 */
package app.model2;

public class UserInfo {

    public enum UserRole {
        DIRECTOR("Director"), PROJECT_GURU("Project Guru"), ON_SITE_HEROES("On Site Heroes");

        final String label;

        UserRole(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    private String firstName;
    private String lastName;
    private UserRole role;

    public UserInfo(String firstName, String lastName, UserRole role) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.role = role;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public UserRole getRole() {
        return role;
    }
}
