// Stand-in for the data-binding runtime's ViewDataBinding: the runtime with LiveData support is not served here
// (only com.android.databinding:library 1.3.1, which has no LiveData).
package android.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the generated bindings. Rebinds are posted to the main thread (one at a time) and run
 * executePendingBindings; an included binding defers both to the binding that contains it.
 */
public abstract class ViewDataBinding {

    private final View root;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable rebind = new Runnable() {
        @Override
        public void run() {
            pendingRebind = false;
            executePendingBindings();
        }
    };
    private boolean pendingRebind;
    private ViewDataBinding containingBinding;
    private LifecycleOwner lifecycleOwner;
    /** Per local field id: the LiveData observed and the observer registered on it. */
    private final LiveData<?>[] liveDatas;
    private final FieldObserver[] observers;
    /** Set while executeBindings registers an observer, whose immediate delivery it has just read anyway. */
    private boolean registering;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.root = root;
        liveDatas = new LiveData<?>[localFieldCount];
        observers = new FieldObserver[localFieldCount];
    }

    public View getRoot() {
        return root;
    }

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public abstract void invalidateAll();

    protected void setRootTag(View view) {
        view.setTag(this);
    }

    protected void setContainedBinding(ViewDataBinding binding) {
        if (binding != null) {
            binding.containingBinding = this;
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        if (other.hasPendingBindings()) {
            other.executeBindings();
        }
    }

    /** Posts one rebind to the main thread unless one is already pending. */
    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        handler.post(rebind);
    }

    public void executePendingBindings() {
        if (containingBinding != null) {
            containingBinding.executePendingBindings();
        } else if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /**
     * Would tell Observable property-change callbacks; this stand-in offers no way to register
     * any, so there is nobody to tell.
     */
    public void notifyPropertyChanged(int fieldId) {
    }

    /** LiveData observers are registered with this owner (on the main thread). */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (this.lifecycleOwner == lifecycleOwner) {
            return;
        }
        for (int i = 0; i < liveDatas.length; i++) {
            stopObserving(i);
        }
        this.lifecycleOwner = lifecycleOwner;
        for (int i = 0; i < liveDatas.length; i++) {
            // A value delivered now may be newer than the one last bound, so it is not skipped.
            observe(i, false);
        }
    }

    /** Observes liveData for the local field; returns true if it differs from the one observed before. */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        if (liveDatas[localFieldId] == observable) {
            return false;
        }
        stopObserving(localFieldId);
        liveDatas[localFieldId] = observable;
        // executeBindings reads the value right after this call, so its immediate delivery is skipped.
        observe(localFieldId, true);
        return true;
    }

    @SuppressWarnings("unchecked")
    private void stopObserving(int localFieldId) {
        if (liveDatas[localFieldId] != null && lifecycleOwner != null) {
            ((LiveData<Object>) liveDatas[localFieldId]).removeObserver(observer(localFieldId));
        }
    }

    @SuppressWarnings("unchecked")
    private void observe(int localFieldId, boolean skipImmediate) {
        LiveData<Object> liveData = (LiveData<Object>) liveDatas[localFieldId];
        if (liveData == null || lifecycleOwner == null) {
            return;
        }
        registering = skipImmediate;
        try {
            liveData.observe(lifecycleOwner, observer(localFieldId));
        } finally {
            registering = false;
        }
    }

    private FieldObserver observer(int localFieldId) {
        if (observers[localFieldId] == null) {
            observers[localFieldId] = new FieldObserver(localFieldId);
        }
        return observers[localFieldId];
    }

    private class FieldObserver implements Observer<Object> {
        private final int localFieldId;

        FieldObserver(int localFieldId) {
            this.localFieldId = localFieldId;
        }

        @Override
        public void onChanged(Object value) {
            if (!registering && onFieldChange(localFieldId, liveDatas[localFieldId], 0)) {
                requestRebind();
            }
        }
    }

    /**
     * Finds the bound views under root: the root (tagged "layout/...") at 0, a view tagged
     * "binding_N" at N, a view whose id is in viewsWithIds at its index, and, for a child of the
     * view at index i whose tag names a layout that includes lists for i, that layout's binding at
     * the listed index (its own tree is mapped by that binding).
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        int index = -1;
        if (isRoot && tag instanceof String && ((String) tag).startsWith("layout/")) {
            index = 0;
        } else if (tag instanceof String && ((String) tag).startsWith("binding_")) {
            index = Integer.parseInt(((String) tag).substring("binding_".length()));
        } else if (viewsWithIds != null) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        String[] layouts = index >= 0 && includes != null ? includes.layouts[index] : null;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int k = includeOf(layouts, child.getTag());
            if (k >= 0) {
                bindings[includes.indexes[index][k]] =
                        DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[index][k]);
            } else {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    /** The position in layouts of the layout whose root tag ("layout/<name>_<n>") this is, or -1. */
    private static int includeOf(String[] layouts, Object tag) {
        if (layouts == null || !(tag instanceof String)) {
            return -1;
        }
        for (int k = 0; k < layouts.length; k++) {
            String prefix = "layout/" + layouts[k] + "_";
            String s = (String) tag;
            if (s.startsWith(prefix) && s.substring(prefix.length()).matches("\\d+")) {
                return k;
            }
        }
        return -1;
    }

    /** The layouts included in a binding's layout, per binding index of the including view. */
    public static class IncludedLayouts {
        final String[][] layouts;
        final int[][] indexes;
        final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
