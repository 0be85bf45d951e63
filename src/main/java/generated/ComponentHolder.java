/*
 * Implemented by owners of an injection component, which return it typed as Object.
 */
package generated;

/** Owns a component (the application its singleton component) and hands it out. */
public interface ComponentHolder {
    Object generatedComponent();
}
