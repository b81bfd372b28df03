/*
 * Estimates ticks per second from the times of the last 101 runs, meant to be called once per
 * server tick. The state is static and shared; the constructor resets the run count.
 */
package club.mivira.demon.text.world;

public class TpsTracker implements Runnable {

    private static final int SAMPLE_TICKS = 100;
    /**
     * One slot more than the sample, so the newest time and the time 100 runs earlier are both
     * kept.
     */
    private static final long[] tickTimes = new long[SAMPLE_TICKS + 1];
    private static long ticks;

    public TpsTracker() {
        ticks = 0L;
    }

    @Override
    public void run() {
        tickTimes[(int) (ticks % tickTimes.length)] = System.nanoTime();
        ticks++;
    }

    public static double getTps() {
        // Until 101 runs have been recorded, the nominal 20 is returned.
        if (ticks <= SAMPLE_TICKS) return 20.0D;
        long newest = tickTimes[(int) ((ticks - 1L) % tickTimes.length)];
        long oldest = tickTimes[(int) ((ticks - 1L - SAMPLE_TICKS) % tickTimes.length)];
        // 100 ticks spanning 5e9 ns gives 20; spanning 1e10 ns gives 10. Faster ticking is capped
        // at 20.
        return Math.min(20.0D, SAMPLE_TICKS * 1.0E9D / (newest - oldest));
    }
}
