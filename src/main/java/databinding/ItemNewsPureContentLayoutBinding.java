/*
 * Gives callers the title, content and channel text views of the plain news row, found by id once
 * in the constructor; the tag handling and the empty binding hooks come from PlainDataBinding.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.monitor.kalmar.heartrate.R;

/** Binding of layout/item_news_pure_content_layout (built by DataBinderMapperImpl from the root's tag). */
public class ItemNewsPureContentLayoutBinding extends PlainDataBinding {
  @NonNull public final android.widget.TextView tvTitle;
  @NonNull public final android.widget.TextView tvContent;
  @NonNull public final android.widget.TextView tvChannel;

  public ItemNewsPureContentLayoutBinding(@NonNull View root, @Nullable DataBindingComponent component) {
    // These lookups run after super, once the binding already sits on the root.
    super(component, root);
    tvTitle = root.findViewById(R.id.tv_title);
    tvContent = root.findViewById(R.id.tv_content);
    tvChannel = root.findViewById(R.id.tv_channel);
  }
}
