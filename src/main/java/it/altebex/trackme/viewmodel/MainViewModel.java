/*
 * View model with no state; its constructor calls an empty initialize method.
 */
package it.altebex.trackme.viewmodel;

import android.arch.lifecycle.ViewModel;

public class MainViewModel extends ViewModel {
    public MainViewModel() {

        initialize();
    }

    private void initialize() {

    }
}
