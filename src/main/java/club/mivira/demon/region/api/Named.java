/*
 * Contract for objects that expose a display name and a flagged state.
 */
package club.mivira.demon.region.api;

public interface Named {
    String getDisplayName();
    boolean isFlagged();
}
