/*
 * Binds the toolbar layout to a ToolbarViewModel: its color LiveData becomes the toolbar
 * background and its title LiveData becomes the title text. Setting the view model, or a change in
 * either LiveData, sets a bit in dirtyFlags and requests a rebind. executeBindings takes and
 * clears the bits, re-registers and reads the affected LiveData, and updates only the matching
 * views. A click on the logo image calls requestClose on the current view model.
 */
package it.altebex.trackme.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.altebex.trackme.BR;
import it.altebex.trackme.R;
import it.altebex.trackme.viewmodel.ToolbarViewModel;

public class ToolbarBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only icons_left is found by view id, into slot 4; the other views are located through
        // their binding tags.
        sViewsWithIds.put(R.id.icons_left, 4);
    }

    public final RelativeLayout iconsLeft;
    public final ImageView logoImage;
    public final Toolbar toolbar;
    public final TextView titleText;
    private final RelativeLayout rootLayout;
    private final View.OnClickListener clickCallback;


    private ToolbarViewModel toolbarViewModel;
    private long dirtyFlags = -1;

    public ToolbarBinding(DataBindingComponent bindingComponent, View root) {
        // Two observed local fields: color at id 0 and title at id 1.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.iconsLeft = (android.widget.RelativeLayout) bindings[4];
        this.logoImage = (android.widget.ImageView) bindings[2];
        this.logoImage.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[3];
        this.titleText.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 is in every mask tested by executeBindings, so it forces all views to update
            // and the click listener to be attached.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setToolbarViewModel(ToolbarViewModel toolbarViewModel) {

        this.toolbarViewModel = toolbarViewModel;
        synchronized (this) {
            // 0x4 is in both 0xd and 0xe, so a new view model refreshes both the color and the
            // title.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.toolbarViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local id 0 is the color field, registered in executeBindings().
                return onChangeViewModelColor((MutableLiveData<Integer>) object, fieldId);
            case 1:
                // Title changes are routed here through local id 1.
                return onChangeViewModelTitle((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelColor(MutableLiveData<Integer> toolbarViewModelColor, int fieldId) {
        // Only BR._all counts as a change; any other field id returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(MutableLiveData<String> toolbarViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock, so bits set during this pass wait for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        java.lang.Integer viewModelColorGet = null;

        android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;

        android.arch.lifecycle.MutableLiveData<java.lang.Integer> viewModelColor = null;

        java.lang.String viewModelTitleGet = null;


        it.altebex.trackme.viewmodel.ToolbarViewModel toolbarViewModel = this.toolbarViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd means color changed, view model set, or full rebind. Example: a title change
            // alone gives 0x2, and 0x2 & 0xd == 0, so the color is neither re-read nor applied.
            if ((dirtyFlags & 0xdL) != 0) {

                if (toolbarViewModel != null) {
                    viewModelColor = toolbarViewModel.color;
                }

                // With no view model this registers null, so a previous color LiveData is no
                // longer observed.
                updateLiveDataRegistration(0, viewModelColor);


                if (viewModelColor != null) {
                    viewModelColorGet = viewModelColor.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {


                if (toolbarViewModel != null) {
                    viewModelTitle = toolbarViewModel.title;
                }

                updateLiveDataRegistration(1, viewModelTitle);


                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on a full rebind; setting a new view model does not reattach it.
            this.logoImage.setOnClickListener(clickCallback);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The color value, which is null when there is no view model, is turned into a
            // drawable for the toolbar background.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.toolbar, android.databinding.adapters.Converters.convertColorToDrawable(viewModelColorGet));
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {

        it.altebex.trackme.viewmodel.ToolbarViewModel toolbarViewModel = this.toolbarViewModel;


        // A click with no view model does nothing.
        if (toolbarViewModel != null) {
            toolbarViewModel.requestClose();
        }
    }
}
