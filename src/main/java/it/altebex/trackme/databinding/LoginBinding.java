/*
 * Binds a login layout of two text fields and a button to a LoginViewModel in both directions.
 * Setters and LiveData change notifications set bits in dirtyFlags and request a rebind.
 * executeBindings takes and clears those bits, reads username and password from the view model and
 * writes them into the fields; on a full rebind it also attaches the text watchers and the click
 * listener. Typing flows back through the inverse listeners into the view model's LiveData, while
 * the after-text-change and click callbacks forward to onViewActive, onViewInactive and login.
 */
package it.altebex.trackme.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import it.altebex.trackme.BR;
import it.altebex.trackme.viewmodel.LoginViewModel;

public class LoginBinding extends ViewDataBinding implements android.databinding.generated.callback.AfterTextChangedListener.Listener, android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    // views

    public final EditText emailEditText;

    private final CoordinatorLayout coordinatorLayout;

    private final AppCompatButton loginButton;

    public final EditText passwordEditText;

    // variables

    private LoginViewModel viewModel;

    // listeners

    private InverseBindingListener emailAttrChanged = new InverseBindingListener() {
        // Runs on each edit of the email field: reads its current text and stores it in
        // viewModel.username, doing nothing when either the view model or that LiveData is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.username
            String viewModelUsernameGetValue = android.databinding.adapters.TextViewBindingAdapter.getTextString(emailEditText);
            // viewModel
            LoginViewModel viewModel = LoginBinding.this.viewModel;

            if (viewModel != null) {

                MutableLiveData<String> viewModelUsername = viewModel.username;
                if (viewModelUsername != null) {


                    viewModelUsername.setValue(viewModelUsernameGetValue);
                }
            }
        }
    };
    /**
     * Same as the email listener, for the password field and viewModel.password.
     */
    private InverseBindingListener passwordAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password
            String viewModelPasswordGetValue = android.databinding.adapters.TextViewBindingAdapter.getTextString(passwordEditText);
            // viewModel
            LoginViewModel viewModel = LoginBinding.this.viewModel;

            if (viewModel != null) {

                MutableLiveData<String> viewModelPassword = viewModel.password;
                if (viewModelPassword != null) {


                    viewModelPassword.setValue(viewModelPasswordGetValue);
                }
            }
        }
    };

    // callbacks

    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged passwordCallback;
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged emailCallback;
    private final View.OnClickListener clickCallback;


    // dirty flag
    private  long dirtyFlags = -1;

    public LoginBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the count of observed local fields: username at id 0 and password at id 1,
        // matching onFieldChange.
        super(bindingComponent, root, 2);
        // mapBindings returns 4 views indexed by binding slot; the casts below rely on slot 0
        // being the root, 1 the email field, 2 the password field and 3 the button.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.emailEditText = (android.widget.EditText) bindings[1];
        this.emailEditText.setTag(null);
        this.coordinatorLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.loginButton = (android.support.v7.widget.AppCompatButton) bindings[3];
        this.loginButton.setTag(null);
        this.passwordEditText = (android.widget.EditText) bindings[2];
        this.passwordEditText.setTag(null);
        setRootTag(root);
        // listeners
        passwordCallback = new android.databinding.generated.callback.AfterTextChangedListener(this, 2);
        // Source ids must match the switch in _internalCallbackAfterTextChanged: 1 (email) calls onViewActive, 2
        // (password) calls onViewInactive; 3 is the login click.
        emailCallback = new android.databinding.generated.callback.AfterTextChangedListener(this, 1);
        clickCallback = new android.databinding.generated.callback.OnClickListener(this, 3);
        // Starts with only bit 0x8 set, so the first executeBindings both reads the values and
        // attaches the listeners.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because every mask tested in executeBindings (0xf,
                // 0xd, 0xe, 0x8) includes bit 0x8.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(LoginViewModel viewModel) {

        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 lies in both 0xd and 0xe, so a new view model refreshes both fields but does
            // not reattach the listeners.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids come from updateLiveDataRegistration in executeBindings; any other id returns
        // false and flags nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUsername((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelPassword((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUsername(MutableLiveData<String> viewModelUsername, int fieldId) {
        // Only BR._all marks the field dirty; any other field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(MutableLiveData<String> viewModelPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a change arriving during this pass sets bits for
            // the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelUsernameGet = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelUsername = null;
        java.lang.String viewModelPasswordGet = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
        it.altebex.trackme.viewmodel.LoginViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd means username changed, view model set, or full rebind. Example: flags 0x1 after
            // a username change give 0x1 & 0xd != 0 but 0x1 & 0xe == 0, so only the email field is
            // refreshed.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        viewModelUsername = viewModel.username;
                    }
                    // Local id 0 is routed by onFieldChange to onChangeViewModelUsername.
                    updateLiveDataRegistration(0, viewModelUsername);

                    if (viewModelUsername != null) {
                        // read viewModel.username.get()
                        viewModelUsernameGet = viewModelUsername.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        viewModelPassword = viewModel.password;
                    }
                    // With no view model this registers null at slot 1, so any earlier password
                    // LiveData stops being observed.
                    updateLiveDataRegistration(1, viewModelPassword);

                    if (viewModelPassword != null) {
                        // read viewModel.password.get()
                        viewModelPasswordGet = viewModelPassword.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // Runs for the same bits that read the value; with no view model the text written is
            // null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.emailEditText, viewModelUsernameGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Only on a full rebind: each field gets its after-change callback plus the inverse
            // listener that copies its text into the view model.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, emailCallback, emailAttrChanged);
            this.loginButton.setOnClickListener(clickCallback);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, passwordCallback, passwordAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEditText, viewModelPasswordGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , Editable callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        it.altebex.trackme.viewmodel.LoginViewModel viewModel = this.viewModel;



        // Source id 3 is the click and never reaches here; unmatched ids do nothing, as does a
        // null view model.
        switch(sourceId) {
            case 2: {
                if (viewModel != null) {



                    viewModel.onViewInactive();
                }
                break;
            }
            case 1: {
                if (viewModel != null) {



                    viewModel.onViewActive();
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        it.altebex.trackme.viewmodel.LoginViewModel viewModel = this.viewModel;


        // The source id is not checked, since the button is the only click source; without a view
        // model the click does nothing.
        if (viewModel != null) {
            viewModel.login();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.username
        flag 1 (0x2L): viewModel.password
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
