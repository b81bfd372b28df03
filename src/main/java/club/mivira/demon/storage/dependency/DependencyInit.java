package club.mivira.demon.storage.dependency;

public class DependencyInit {

    // nothing in the code names what this back-end sets up
    public static void initialize() {
    }
}
