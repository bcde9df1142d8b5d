/*
 * Generic one-way mapping from a P value to an R value.
 */
package app.rum;

public interface Converter<P, R> {
    R convert(P obj);
}
