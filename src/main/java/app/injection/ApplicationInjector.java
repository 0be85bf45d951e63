/*
 * Injection hook through which the singleton component populates the application.
 */
package app.injection;

/** Implemented by the singleton component; HiltBaseApplication calls it once in onCreate. */
public interface ApplicationInjector {
    void injectApplication();
}
