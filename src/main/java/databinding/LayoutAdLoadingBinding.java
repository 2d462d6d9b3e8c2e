/*
 * The constructor clears the root's tag and stores the binding on it. The overrides report no
 * variables, no pending work and no observed fields, and invalidateAll, unlike PlainDataBinding's,
 * requests no rebind.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout layout_ad_loading (the ad-loading dialog's content); it binds no views. */
public class LayoutAdLoadingBinding extends ViewDataBinding {
    public LayoutAdLoadingBinding(@NonNull View root, DataBindingComponent component) {
        super(component, root, 0);
        root.setTag(null);
        setRootTag(root);
    }

    @Override protected void executeBindings() {}

    @Override public void invalidateAll() {}

    @Override public boolean hasPendingBindings() { return false; }

    @Override public boolean setVariable(int variableId, Object variable) { return false; }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
