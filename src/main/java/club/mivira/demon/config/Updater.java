package club.mivira.demon.config;

import club.mivira.demon.main.Demon;

public class Updater {

    public static int state;

    public Updater(String value, String name, Demon plugin) {
    }

    // no update server is known or reachable, so no request is made; the caller ignores the answer
    public boolean check() {
        return false;
    }
}
