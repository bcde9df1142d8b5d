/*
 * Counter contract: clear it, read count, peak and total, and set start, end and limit.
 */
package app.time;

public interface Counter {
    void clear();

    long getCount();

    long getPeak();

    long getTotal();

    void setEnd(long value);

    void setLimit(long value);

    void setStart(long value);
}
