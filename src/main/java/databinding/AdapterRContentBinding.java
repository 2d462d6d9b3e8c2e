/*
 * Holds the views of one content row, looked up by id under the given root when the binding is
 * constructed. PlainDataBinding receives the component and the root first.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.monitor.kalmar.heartrate.R;

/**
 * Binding of the recall contents row (layout/item_cell_recyclerview, tag "layout/adapter_r_content_0",
 * built by DataBinderMapperImpl); RContentUtilActivity names it ItemRcontentUtilBinding.
 */
public class AdapterRContentBinding extends PlainDataBinding {
  @NonNull public final ImageView ivIcon;
  @NonNull public final TextView tvContentId;
  @NonNull public final TextView tvTitle;
  @NonNull public final TextView tvContent;
  @NonNull public final TextView tvPositive;
  @NonNull public final TextView tvNegative;
  @NonNull public final TextView tvInfo;
  @NonNull public final TextView tvNotificationTemplates;
  @NonNull public final TextView tvDialogTemplates;

  /**
   * Unlike the view bindings, these lookups use View.findViewById, which also checks the root
   * itself and returns null instead of throwing when an id is absent.
   */
  public AdapterRContentBinding(@NonNull View root, @Nullable DataBindingComponent component) {
    // Java requires the super call first; it takes the component before the root, the reverse of
    // this constructor's own parameter order.
    super(component, root);
    ivIcon = root.findViewById(R.id.ivIcon);
    tvContentId = root.findViewById(R.id.tvContentId);
    tvTitle = root.findViewById(R.id.tvTitle);
    tvContent = root.findViewById(R.id.tvContent);
    tvPositive = root.findViewById(R.id.tvPositive);
    tvNegative = root.findViewById(R.id.tvNegative);
    tvInfo = root.findViewById(R.id.tvInfo);
    tvNotificationTemplates = root.findViewById(R.id.tvNotificationTemplates);
    tvDialogTemplates = root.findViewById(R.id.tvDialogTemplates);
  }
}
