package androidx.databinding;

/**
 * The app's data binding component, in the form the data binding compiler writes it: one getter
 * per instance binding adapter class, and the app's layouts use none.
 */
public interface DataBindingComponent {
}
