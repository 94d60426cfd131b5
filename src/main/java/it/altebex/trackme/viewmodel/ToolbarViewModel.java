package it.altebex.trackme.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.m;
import android.support.v4.a.a_2;

import it.altebex.trackme.App;
import it.altebex.trackme.utils.ConsumableValue;

public class ToolbarViewModel extends ViewModel {

    public final m<ConsumableValue<Boolean>> closeEvent = new m<>();
    public final m<String> title = new m<>();
    public final m<Integer> color = new m<>();

    /**
     * Title and color are set once, from the constructor arguments.
     */
    public ToolbarViewModel(Integer colorRes, String title) {
        setToolbarValues(colorRes, title);
    }

    private void setToolbarValues(Integer colorRes, String title) {
        this.title.a(title);
        color.b(a_2.c(App.getInstance(), colorRes));
    }

    public m<ConsumableValue<Boolean>> getCloseEvent() {
        return closeEvent;
    }

    /**
     * Each request posts a new ConsumableValue instead of reusing one.
     */
    public void requestClose() {
        closeEvent.b(new ConsumableValue<>(true));
    }
}
