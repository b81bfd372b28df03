package club.mivira.demon.storage;

public class DependencyLoader {

    // the MongoDB driver is part of the build, so there is nothing to fetch at run time
    public static void loadDependency() {
    }
}
