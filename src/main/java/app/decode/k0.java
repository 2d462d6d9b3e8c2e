package app.decode;

public final class k0 {
    public static void f(android.graphics.Paint paint, String fontVariationSettings) {
        // The string uses CSS font-variation-settings syntax.
        paint.setFontVariationSettings(fontVariationSettings);
    }
}
