/*
 * Kinds of client, each with a display name derived from its constant and a flag for the one kind
 * treated as flagged.
 */
package club.mivira.demon.region.api;

public enum ClientType implements Named {

    VANILLA,
    HACKED_CLIENT,
    OCMC,
    LABYMOD,
    CHEAT_BREAKER,
    COSMIC_CLIENT,
    FORGE;

    private final String displayName;

    /**
     * The name is split on underscores and each word is capitalised: CHEAT_BREAKER gives "Cheat
     * Breaker" and OCMC gives "Ocmc".
     */
    ClientType() {
        StringBuilder builder = new StringBuilder();
        for (String word : name().split("_")) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(word.charAt(0)).append(word.substring(1).toLowerCase());
        }
        this.displayName = builder.toString();
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public boolean isFlagged() {
        return this == HACKED_CLIENT;
    }
}
