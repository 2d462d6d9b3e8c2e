// View binding for res/layout/language_activity.xml, written by hand as the view binding generator
// would write it.
package b6;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.monitor.kalmar.heartrate.R;

/**
 * Holds the two child views of language_activity together with its root for one inflation;
 * instances come only from inflate or bind, since the constructor is private.
 */
public final class LanguageActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final FrameLayout container;

  private LanguageActivityBinding(@NonNull LinearLayout rootView, @NonNull ComposeView composeView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds getRoot() to its own
    // layout; bind then finds the children.
    return bind(inflater.inflate(R.layout.language_activity, null, false));
  }

  @NonNull
  public static LanguageActivityBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so when a child is missing the labelled block is
    // left and the exception names that id's resource, for example the container id when only
    // composeView was found.
    int id;
    missingId: {
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root is cast unchecked: a root that is not a LinearLayout ends here in a
      // ClassCastException instead of the missing-view error.
      return new LanguageActivityBinding((LinearLayout) rootView, composeView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
