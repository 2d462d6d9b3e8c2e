package androidx.databinding;

/**
 * What the data-binding compiler generates for an app without static binding adapters: an empty
 * component interface (ViewDataBinding and DataBindingUtil take it; the app passes none).
 */
public interface DataBindingComponent {
}
