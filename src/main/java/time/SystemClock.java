/*
 * Supplies TimeProvider with both readings taken from System.currentTimeMillis, so wall and system
 * time share one source.
 */
package time;

public final class SystemClock implements TimeProvider {
    @Override
    public long wallTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public long systemTimeMillis() {
        return System.currentTimeMillis();
    }
}
