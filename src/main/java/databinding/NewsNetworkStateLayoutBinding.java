package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The mapper's name for the binding of layout/network_state_layout (its tag says
 * news_network_state_layout): the same binding as NetworkStateLayoutBinding.
 */
public class NewsNetworkStateLayoutBinding extends NetworkStateLayoutBinding {
  public NewsNetworkStateLayoutBinding(@NonNull View root, @Nullable DataBindingComponent component) {
    super(root, component);
  }
}
