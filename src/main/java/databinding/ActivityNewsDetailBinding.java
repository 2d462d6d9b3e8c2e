// View binding for res/layout/activity_news_detail.xml, written by hand as the view binding generator would write it.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.monitor.kalmar.heartrate.R;

/**
 * Binds a LinearLayout root holding a back icon, a top title, a RecyclerView and a
 * NetworkStateView; each field is set in the constructor and is never null afterwards.
 */
public final class ActivityNewsDetailBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  @NonNull
  public final android.widget.ImageView ivBack;
  @NonNull
  public final android.widget.TextView tvTopTitle;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;
  @NonNull
  public final com.monitor.kalmar.heartrate.widget.NetworkStateView networkState;

  private ActivityNewsDetailBinding(@NonNull View rootView) {
    // Requires the layout's top element to be a LinearLayout; any other root type throws
    // ClassCastException before any child lookup.
    this.rootView = (android.widget.LinearLayout) rootView;
    // Lookups run in field order, so the first missing id stops construction and is the only one
    // reported.
    this.ivBack = required(rootView, R.id.iv_back);
    this.tvTopTitle = required(rootView, R.id.tv_top_title);
    this.recyclerView = required(rootView, R.id.recycler_view);
    this.networkState = required(rootView, R.id.network_state);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied and the tree comes back
    // detached.
    return bind(inflater.inflate(R.layout.activity_news_detail, null, false));
  }

  @NonNull
  public static ActivityNewsDetailBinding bind(@NonNull View rootView) {
    return new ActivityNewsDetailBinding(rootView);
  }

  private static <T extends View> T required(View rootView, int id) {
    // Searches the root's descendants but not the root itself.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
