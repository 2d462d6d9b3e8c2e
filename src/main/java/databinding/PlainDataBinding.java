package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * What the data-binding compiler writes into every binding of a layout that declares no variables:
 * the layout tag is cleared, the binding is kept on its root view (DataBindingUtil.getBinding finds
 * it there), and there is nothing to bind or observe.
 */
public abstract class PlainDataBinding extends ViewDataBinding {

  protected PlainDataBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root, 0);
    root.setTag(null);
    setRootTag(root);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }
}
