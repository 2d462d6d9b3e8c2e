/*
 * Exposes the one content text view of a news item row, looked up by id when the binding is made;
 * PlainDataBinding handles the root tag and leaves nothing to bind.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.monitor.kalmar.heartrate.R;

/** Binding of layout/item_news_content_layout (built by DataBinderMapperImpl from the root's tag). */
public class ItemNewsContentLayoutBinding extends PlainDataBinding {
  @NonNull public final android.widget.TextView tvContent;

  public ItemNewsContentLayoutBinding(@NonNull View root, @Nullable DataBindingComponent component) {
    super(component, root);
    tvContent = root.findViewById(R.id.tv_content);
  }
}
