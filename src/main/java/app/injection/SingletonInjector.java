package app.injection;

import generated.ComponentMarker;

/**
 * Base of SingletonComponent; HiltBaseApplication casts to its ApplicationInjector part in
 * onCreate.
 */
public abstract class SingletonInjector implements dagger.hilt.android.internal.managers.c_2.a_2,
        ComponentMarker, ApplicationInjector {
}
