/*
 * Resolves the Application from any context. An Application is returned as is; otherwise the
 * context's application context is cast, which throws if it is not an Application.
 */
package modules;

import android.app.Application;
import android.content.Context;

/** The singleton component's application module: provides the {@link Application}. */
public final class ApplicationModule {

    /** Returns the application that {@code context} belongs to. */
    public static Application application(Context context) {
        return context instanceof Application ? (Application) context : (Application) context.getApplicationContext();
    }
}
