/*
 * Lets code reach an activity's injection component without knowing its type.
 */
package app.component;

/** An activity that hands out its own activity component. */
public interface ComponentProvider {
    Object component();
}
