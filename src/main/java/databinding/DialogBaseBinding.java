/*
 * Holds the close button and content container of the dialog frame layout, each looked up by id
 * once in the constructor. The layout declares no variables, so executeBindings and invalidateAll
 * do nothing and every other hook answers false.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.monitor.kalmar.heartrate.R;

/** Binding of layout dialog_base (BaseDialog's frame): the content container and the close button. */
public class DialogBaseBinding extends ViewDataBinding {
    @NonNull public final ImageView close;
    @NonNull public final FrameLayout container;

    public DialogBaseBinding(@NonNull View root, DataBindingComponent component) {
        super(component, root, 0);
        close = root.findViewById(R.id.close);
        container = root.findViewById(R.id.container);
        // The tag the layout was inflated with is cleared first; setRootTag then stores this
        // binding on the root so the data-binding runtime can find it there.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override protected void executeBindings() {}

    @Override public void invalidateAll() {}

    @Override public boolean hasPendingBindings() { return false; }

    @Override public boolean setVariable(int variableId, Object variable) { return false; }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
