package androidx.databinding;

/**
 * What the data-binding compiler would generate: one getter per BindingAdapter class. The app has
 * none, so it is empty.
 */
public interface DataBindingComponent {
}
