// View binding for res/layout/news_detail_header.xml, written by hand as the view binding generator would write it.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.monitor.kalmar.heartrate.R;

/**
 * Binds the news detail header without data binding: the title, source, cover image, web view and
 * progress bar are resolved in the private constructor, and a missing one throws there, so a built
 * binding never holds a null field.
 */
public final class NewsDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  @NonNull
  public final android.widget.TextView tvTitle;
  @NonNull
  public final android.widget.TextView tvSource;
  @NonNull
  public final android.widget.ImageView imgCover;
  @NonNull
  public final android.webkit.WebView webView;
  @NonNull
  public final android.widget.ProgressBar loadingView;

  private NewsDetailHeaderBinding(@NonNull View rootView) {
    // The cast throws ClassCastException unless the layout's root is a LinearLayout.
    this.rootView = (android.widget.LinearLayout) rootView;
    this.tvTitle = required(rootView, R.id.tv_title);
    this.tvSource = required(rootView, R.id.tv_source);
    this.imgCover = required(rootView, R.id.img_cover);
    this.webView = required(rootView, R.id.web_view);
    this.loadingView = required(rootView, R.id.loading_view);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without attaching;
    // the view is added by hand afterwards, and only when asked and a parent exists.
    View root = inflater.inflate(R.layout.news_detail_header, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailHeaderBinding bind(@NonNull View rootView) {
    return new NewsDetailHeaderBinding(rootView);
  }

  /**
   * Searches the root's children for the id; on a miss the message carries the id's resource name,
   * so the absent view can be identified.
   */
  private static <T extends View> T required(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
