// What the data-binding compiler would generate for this app (no annotation processor runs here): an afterTextChanged forwarded to the binding.
package android.databinding.generated.callback;

import android.databinding.adapters.TextViewBindingAdapter;
import android.text.Editable;

public final class AfterTextChangedListener implements TextViewBindingAdapter.AfterTextChanged {

    private final Listener listener;
    private final int sourceId;

    public AfterTextChangedListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void afterTextChanged(Editable callbackArg_0) {
        listener._internalCallbackAfterTextChanged(sourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackAfterTextChanged(int sourceId, Editable callbackArg_0);
    }
}
