package app.injection;

import generated.ComponentMarker;
import scopes.RetainedComponent;

/**
 * Base of ActivityRetainedComponentImpl, which supplies a() and b().
 */
public abstract class ActivityRetainedInjector implements RetainedComponent,
        dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3, ComponentMarker {
}
