// View binding for res/layout/activity_rcontent_util.xml, written by hand as the view binding generator
// would write it.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.monitor.kalmar.heartrate.R;

/**
 * Binds a LinearLayout root holding three spinners, a button and a RecyclerView, each required to
 * exist.
 */
public final class ActivityRcontentUtilBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner spinnerScene;

  @NonNull
  public final Spinner spinnerNotificationTemplate;

  @NonNull
  public final Spinner spinnerDialogTemplate;

  @NonNull
  public final Button btnRemind;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * Private, so instances come only from bind, which calls it after all five child lookups
   * succeed. The three Spinner arguments share a type, so their order must match bind's call.
   */
  private ActivityRcontentUtilBinding(@NonNull LinearLayout rootView, @NonNull Spinner spinnerScene, @NonNull Spinner spinnerNotificationTemplate, @NonNull Spinner spinnerDialogTemplate, @NonNull Button btnRemind, @NonNull RecyclerView rvContent) {
    this.rootView = rootView;
    this.spinnerScene = spinnerScene;
    this.spinnerNotificationTemplate = spinnerNotificationTemplate;
    this.spinnerDialogTemplate = spinnerDialogTemplate;
    this.btnRemind = btnRemind;
    this.rvContent = rvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRcontentUtilBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRcontentUtilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters for the root, and the inflater is told not to
    // attach, so addView below is the single place where attaching happens.
    View root = inflater.inflate(R.layout.activity_rcontent_util, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRcontentUtilBinding bind(@NonNull View rootView) {
    // Declared outside the block so the error path can read which lookup failed.
    int id;
    // Any null lookup breaks out to the error below. For example, a layout missing both btnRemind
    // and rvContent reports btnRemind, since it is checked first.
    missingId: {
      id = R.id.spinnerScene;
      Spinner spinnerScene = ViewBindings.findChildViewById(rootView, id);
      if (spinnerScene == null) {
        break missingId;
      }

      id = R.id.spinnerNotificationTemplate;
      Spinner spinnerNotificationTemplate = ViewBindings.findChildViewById(rootView, id);
      if (spinnerNotificationTemplate == null) {
        break missingId;
      }

      id = R.id.spinnerDialogTemplate;
      Spinner spinnerDialogTemplate = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDialogTemplate == null) {
        break missingId;
      }

      id = R.id.btnRemind;
      Button btnRemind = ViewBindings.findChildViewById(rootView, id);
      if (btnRemind == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; otherwise
      // ClassCastException is thrown instead of the missing-view error.
      return new ActivityRcontentUtilBinding((LinearLayout) rootView, spinnerScene, spinnerNotificationTemplate, spinnerDialogTemplate, btnRemind, rvContent);
    }
    // Resolves the failed id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
