/*
 * Exposes the ad layout's frame container and its loading animation view, both found by id after
 * the PlainDataBinding constructor has cleared the root's tag and kept the binding on it.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.monitor.kalmar.heartrate.R;

/** Binding of layout/news_list_ad_layout (built by DataBinderMapperImpl from the root's tag). */
public class NewsListAdLayoutBinding extends PlainDataBinding {
  @NonNull public final android.widget.FrameLayout adContainer;
  @NonNull public final com.airbnb.lottie.LottieAnimationView adLoading;

  public NewsListAdLayoutBinding(@NonNull View root, @Nullable DataBindingComponent component) {
    super(component, root);
    adContainer = root.findViewById(R.id.ad_container);
    adLoading = root.findViewById(R.id.ad_loading);
  }
}
