package coil.size;

import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.view.View;

/**
 * The app's small view and text helpers under the name a shrinker gave them (moved into coil's
 * package): hide / show a view, lay text out in lines, and tell a news recall scene.
 */
public class h {

    /** Hides the view (GONE). */
    public static void T(View view) {
        view.setVisibility(View.GONE);
    }

    /** Shows the view. */
    public static void X(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /** The text broken into lines of at most width pixels in the given paint. */
    public static DynamicLayout J(CharSequence text, TextPaint paint, int width) {
        return new DynamicLayout(text, paint, Math.max(width, 0), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
    }

    /**
     * Whether a recall template (scene) name is a news scene, e.g. "News_Recommend_Alert" or
     * "$News_Recommend_Alert$_11_001": those are served from the news feed, not the recall contents.
     */
    public static boolean A(String templateName) {
        return templateName != null && templateName.contains("News_");
    }
}
