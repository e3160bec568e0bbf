package androidx.databinding;

/** As data binding generates it: the app's binding adapters are all static, so the component has no getter. */
public interface DataBindingComponent {
}
