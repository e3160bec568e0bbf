package androidx.databinding;

/**
 * The component data binding generates to give the binding adapters that are instance methods. The app's
 * binding adapters are all static, so it has no getter.
 */
public interface DataBindingComponent {
}
