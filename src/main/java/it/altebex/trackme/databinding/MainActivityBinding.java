/*
 * Binds the main screen layout, which includes a toolbar layout as a child binding. Only the
 * toolbar view model takes part in binding: setting it marks a dirty bit, and executeBindings
 * passes it on to the child and then runs the child's own pending bindings in the same pass.
 * Invalidation, the pending-binding check and the lifecycle owner are all forwarded to the child,
 * so the pair behaves as one binding.
 */
package it.altebex.trackme.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.mapbox.mapboxsdk.maps.MapView;

import it.altebex.trackme.BR;
import it.altebex.trackme.R;
import it.altebex.trackme.viewmodel.MainViewModel;
import it.altebex.trackme.viewmodel.ToolbarViewModel;

public class MainActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Five binding slots; the view in slot 1 includes app_bar_main, whose binding fills slot
        // 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, new String[]{"app_bar_main"}, new int[]{2}, new int[]{R.layout.app_bar_main});
        sViewsWithIds = new SparseIntArray();
        // The map and the floating button are located by view id into slots 3 and 4.
        sViewsWithIds.put(R.id.mapView, 3);
        sViewsWithIds.put(R.id.fabLocation, 4);
    }


    public final LinearLayout contentLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final FloatingActionButton fabLocation;
    public final ToolbarBinding appBarMain;
    public final MapView mapView;
    private ToolbarViewModel toolbarViewModel;

    private MainViewModel viewModel;
    private long dirtyFlags = -1;

    public MainActivityBinding(DataBindingComponent bindingComponent, View root) {
        // One observed local field: the included toolbar binding, matching id 0 in onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.coordinatorLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.fabLocation = (android.support.design.widget.FloatingActionButton) bindings[4];
        this.mapView = (com.mapbox.mapboxsdk.maps.MapView) bindings[3];

        this.appBarMain = (ToolbarBinding) bindings[2];
        setContainedBinding(this.appBarMain);
        setRootTag(root);

        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        // Invalidating the child too makes a full rebind reach the toolbar views.
        this.appBarMain.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Bindings count as pending while either this binding or the child has dirty bits.
        if (appBarMain.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setToolbarViewModel(ToolbarViewModel toolbarViewModel) {

        this.toolbarViewModel = toolbarViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.toolbarViewModel);
        super.requestRebind();
    }

    public void setViewModel(MainViewModel viewModel) {

        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.viewModel = viewModel;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner so its LiveData observers follow this screen's lifecycle.
        appBarMain.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAppBarMain((ToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAppBarMain(ToolbarBinding appBarMain, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        it.altebex.trackme.viewmodel.ToolbarViewModel toolbarViewModel = this.toolbarViewModel;
        // 0xa means toolbar view model set (0x2) or full rebind (0x8); a change reported by the
        // child alone (0x1) does not resend it.
        if ((dirtyFlags & 0xaL) != 0) {
            this.appBarMain.setToolbarViewModel(toolbarViewModel);
        }
        // Runs the child's pending bindings now, so its views are updated in this same pass.
        executeBindingsOn(this.appBarMain);
    }
}
