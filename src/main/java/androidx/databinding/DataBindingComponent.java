package androidx.databinding;

/**
 * The app's data binding component, as the data binding compiler generates it: the app's layouts declare no
 * binding adapter that needs an instance, so it has no getter.
 */
public interface DataBindingComponent {
}
