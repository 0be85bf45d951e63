package nl.renbetro.web;

/** Build constants; this Maven build is the debug build. */
public final class BuildConfig {
    public static final String BUILD_TYPE = "debug";
}
