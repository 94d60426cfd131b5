// Stand-in for the data-binding runtime's DataBindingComponent: the runtime with LiveData support is not served here.
package android.databinding;

/** Holder of custom binding adapters; this app has none. */
public interface DataBindingComponent {
}
