/*
 * Base type combining the retained-component builder entry point with application injection.
 */
package app.injection;

import generated.ComponentMarker;

public abstract class SingletonInjector implements ActivityRetainedComponentManager.BuilderEntryPoint,
        ComponentMarker, ApplicationInjector {
}
