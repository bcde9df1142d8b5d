package app.resources;

public final class StringIds {


    /**
     * Hard-coded ids; each must match what the build assigns.
     */
    public static final int titleRes = 2131296264;

    public static final int messageRes = 2131296270;
}
