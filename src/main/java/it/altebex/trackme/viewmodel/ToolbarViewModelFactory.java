/*
 * Supplies a color resource and a title to each ToolbarViewModel the ViewModelProvider creates,
 * because that view model has no no-argument constructor.
 */
package it.altebex.trackme.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

public class ToolbarViewModelFactory implements ViewModelProvider.Factory {

    private Integer colorRes;
    private String title;

    public ToolbarViewModelFactory(Integer colorRes, String title) {
        this.colorRes = colorRes;
        this.title = title;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Rejects any class that ToolbarViewModel cannot be assigned to, so the unchecked cast
        // below holds.
        if (!modelClass.isAssignableFrom(ToolbarViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        return (T) new ToolbarViewModel(colorRes, title);
    }
}
