package club.mivira.demon.region.api;

public interface Named {
    String getName();
    boolean isActive();
}
