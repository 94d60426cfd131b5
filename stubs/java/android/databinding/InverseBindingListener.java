// Stand-in for the data-binding runtime's InverseBindingListener: the runtime with LiveData support is not served here.
package android.databinding;

/** Told when a two-way bound attribute of a view has changed. */
public interface InverseBindingListener {
    void onChange();
}
