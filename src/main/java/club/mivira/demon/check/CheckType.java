/*
 * Lists the check types, each with a category string and a readable name built from the constant
 * in the constructor.
 */
package club.mivira.demon.check;

public enum CheckType {

    SPEEDI("movement"),
    SPEEDII("movement"),
    SPEEDIII("movement"),
    SPEEDIV("movement"),
    FLYI("movement"),
    FLYII("movement"),
    FLYIII("movement"),
    FLYIV("movement"),
    FLYV("movement"),
    VCLIPI("movement"),
    TIMERI("movement"),
    RENDERI("combat"),
    CUSTOMPAYLOADI("other"),
    CRASHERI("other"),
    CRASHERII("other"),
    CRASHERIII("other"),
    MOVEMENTHANDLER("movement");

    private final String name;
    private final String category;

    /**
     * Trailing I, V and X letters are split off as a numeral, keeping at least one letter. For
     * SPEEDII, end stops at 5, giving "Speed II". MOVEMENTHANDLER has no such tail and becomes
     * "Movementhandler".
     */
    CheckType(String category) {
        String constant = name();
        int end = constant.length();
        while (end > 1 && "IVX".indexOf(constant.charAt(end - 1)) >= 0) {
            end--;
        }
        String base = constant.charAt(0) + constant.substring(1, end).toLowerCase();
        this.name = end < constant.length() ? base + " " + constant.substring(end) : base;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }
}
