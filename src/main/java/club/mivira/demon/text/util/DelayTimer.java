/*
 * Measures elapsed time from a start point set at construction or by resetPrecise.
 */
package club.mivira.demon.text.util;

public class DelayTimer {

    private long start = System.nanoTime();

    public boolean hasElapsedPrecise(long millis) {
        // nanoTime is monotonic, so wall-clock changes do not affect this. The argument 50 means
        // 50,000,000 ns.
        return System.nanoTime() - start >= millis * 1000000L;
    }

    public void resetPrecise() {
        start = System.nanoTime();
    }
}
