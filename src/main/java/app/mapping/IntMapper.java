/*
 * A single-method int-to-int transformation.
 */
package app.mapping;

/** Maps one int to another. */
public interface IntMapper {
    int map(int value);
}
