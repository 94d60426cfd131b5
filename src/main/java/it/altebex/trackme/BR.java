// What the data-binding compiler would generate for this app (no annotation processor runs here): the ids of bindable properties.
package it.altebex.trackme;

public class BR {
    public static final int _all = 0;
    public static final int toolbarViewModel = 1;
    public static final int viewModel = 2;
}
