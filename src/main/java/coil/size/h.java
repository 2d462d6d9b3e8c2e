package coil.size;

import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.view.View;

import com.zenralix.attribute.AttributionUtils;

import java.util.HashMap;
import java.util.Map;

import policy.PolicyManager;

/**
 * The app's small view and text helpers under the name a shrinker gave them (moved into coil's
 * package): hide / show a view, lay text out in lines, and tell a news recall scene; an instance
 * is App's attribution listener.
 */
public class h implements AttributionUtils.AttributionListener {

    /**
     * As App's attribution listener: a new attribution updates the parameters the policy requests
     * carry, the same ones App sets at start.
     */
    @Override
    public void onAttributionChanged(AttributionUtils.Attribution attribution) {
        Map<String, String> params = new HashMap<>();
        params.put("media_source", orEmpty(attribution.getMediaSource()));
        params.put("install_time", orEmpty(attribution.getInstallTime()));
        params.put("click_time", orEmpty(attribution.getClickTime()));
        params.put("ad_site_id", orEmpty(attribution.getAdSiteId()));
        params.put("ad_plan_id", orEmpty(attribution.getAdPlanId()));
        params.put("ad_campaign_id", orEmpty(attribution.getAdCampaignId()));
        params.put("ad_creative_id", orEmpty(attribution.getAdCreativeId()));
        PolicyManager.getInstance().updateParams(params);
    }

    @Override
    public void onDeeplink(android.net.Uri deeplink) {
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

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
