/*
 * Declares two callbacks: one toggles visibility, one receives an integer count.
 */
package callbacks;

public interface Callback {
    void setVisible(boolean value);

    void setCount(int count);
}
