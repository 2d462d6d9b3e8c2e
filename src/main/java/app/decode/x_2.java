package app.decode;

public final class x_2 {
    /**
     * Empty body, so calls have no effect.
     */
    public static void d() {
    }
}
