/*
 * Gives callers the root linear layout, the loading text and the reload button of the network
 * state layout, each found by id at construction; NewsNetworkStateLayoutBinding extends it
 * unchanged, so both names yield these same fields.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.monitor.kalmar.heartrate.R;

/** Binding of layout/network_state_layout (built by DataBinderMapperImpl from the root's tag). */
public class NetworkStateLayoutBinding extends PlainDataBinding {
  @NonNull public final android.widget.LinearLayout rootLayout;
  @NonNull public final android.widget.TextView tvLoadingDes;
  @NonNull public final android.widget.Button btnReload;

  public NetworkStateLayoutBinding(@NonNull View root, @Nullable DataBindingComponent component) {
    super(component, root);
    rootLayout = root.findViewById(R.id.rootLayout);
    tvLoadingDes = root.findViewById(R.id.tvLoadingDes);
    btnReload = root.findViewById(R.id.btnReload);
  }
}
