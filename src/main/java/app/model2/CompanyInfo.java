/*
 * Holds a company's name, seat count and type, all set in the constructor and exposed only through
 * getters, with no setters. CompanyType pairs each constant with a display label; ANY is shown as
 * "Other".
 */
package app.model2;

public class CompanyInfo {
    public enum CompanyType {
        ENGINEER("Engineer"),
        ARCHITECT("Architect"),
        SUB_CONTRACTOR("Sub contractor"),
        PROPERTY_OWNER("Property Owner"),
        CONTRACTOR("Contractor"),
        FACILITY_MANAGEMENT("Facility Management"),
        QHSE("QHSE"),
        ANY("Other");

        /**
         * Package-visible, so code in app.model2 can read it directly as well as through getLabel.
         */
        final String label;

        CompanyType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    private String name;
    private int seats;
    private CompanyType type;

    public CompanyInfo(String name, int seats, CompanyType type) {
        this.name = name;
        this.seats = seats;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getSeats() {
        return seats;
    }

    public CompanyType getType() {
        return type;
    }
}
