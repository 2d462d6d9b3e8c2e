// View binding for res/layout/activity_news_web.xml, written by hand as the view binding generator would write it.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.monitor.kalmar.heartrate.R;

/**
 * Binds a LinearLayout root holding back and share icons, URL and copy texts, a ProgressBar and a
 * WebView, each required when the binding is built.
 */
public final class ActivityNewsWebBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  @NonNull
  public final android.widget.ImageView backButton;
  @NonNull
  public final android.widget.TextView urlText;
  @NonNull
  public final android.widget.ImageView shareButton;
  @NonNull
  public final android.widget.TextView copyText;
  @NonNull
  public final android.widget.ProgressBar progressBar;
  @NonNull
  public final android.webkit.WebView webView;

  private ActivityNewsWebBinding(@NonNull View rootView) {
    // The root cast runs first, so a wrong root type fails with ClassCastException even if all six
    // children exist.
    this.rootView = (android.widget.LinearLayout) rootView;
    // Each call throws on an absent id; for example, a layout without copyText fails at the fourth
    // lookup and names copyText.
    this.backButton = required(rootView, R.id.backButton);
    this.urlText = required(rootView, R.id.urlText);
    this.shareButton = required(rootView, R.id.shareButton);
    this.copyText = required(rootView, R.id.copyText);
    this.progressBar = required(rootView, R.id.progressBar);
    this.webView = required(rootView, R.id.webView);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsWebBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller places the returned root itself.
    return bind(inflater.inflate(R.layout.activity_news_web, null, false));
  }

  @NonNull
  public static ActivityNewsWebBinding bind(@NonNull View rootView) {
    return new ActivityNewsWebBinding(rootView);
  }

  /**
   * T is inferred from the assigned field, so a view of the wrong class at an id fails with
   * ClassCastException at the assignment, not inside this method.
   */
  private static <T extends View> T required(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
