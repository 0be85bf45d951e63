package app.kotlin;

import kotlin.jvm.internal.Intrinsics;

/**
 * The null checks that compiled Kotlin code makes; hands on to the Kotlin stdlib's Intrinsics.
 * Each throws a NullPointerException naming the parameter or expression when the value is null.
 */
public final class Checks {
    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
