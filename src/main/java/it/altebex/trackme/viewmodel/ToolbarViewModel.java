/*
 * Holds a toolbar's title, resolved color and close event as LiveData for the view to observe. The
 * constructor fills the title and color once, and requestClose emits a new close event on each
 * call.
 */
package it.altebex.trackme.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.v4.content.ContextCompat;

import it.altebex.trackme.App;
import it.altebex.trackme.utils.ConsumableValue;

public class ToolbarViewModel extends ViewModel {

    public final MutableLiveData<ConsumableValue<Boolean>> closeEvent = new MutableLiveData<>();
    public final MutableLiveData<String> title = new MutableLiveData<>();
    public final MutableLiveData<Integer> color = new MutableLiveData<>();

    public ToolbarViewModel(Integer colorRes, String title) {
        setToolbarValues(colorRes, title);
    }

    /**
     * The title is posted while the color is set at once, so the color has a value right after
     * construction but the title arrives only when the main thread runs the post.
     */
    private void setToolbarValues(Integer colorRes, String title) {
        this.title.postValue(title);
        // Resolves the resource id to a color int through the application.
        color.setValue(ContextCompat.getColor(App.getInstance(), colorRes));
    }

    public MutableLiveData<ConsumableValue<Boolean>> getCloseEvent() {
        return closeEvent;
    }

    public void requestClose() {
        closeEvent.setValue(new ConsumableValue<>(true));
    }
}
