package club.mivira.demon.storage.dependency;

public class Dependencies {

    // nothing in the code names what this back-end loads
    public static void load() {
    }
}
