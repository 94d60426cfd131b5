package it.altebex.trackme.view.login;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import it.altebex.trackme.R;
import it.altebex.trackme.databinding.LoginBinding;
import it.altebex.trackme.utils.ConsumableValue;
import it.altebex.trackme.utils.InfoDialog;
import it.altebex.trackme.view.CustomAppActivity;
import it.altebex.trackme.view.main.MainActivity;
import it.altebex.trackme.viewmodel.LoginViewModel;

/**
 * Login screen. On a success event it replaces itself with MainActivity, and on an outcome of true
 * it shows a warning dialog.
 */
public class LoginActivity extends CustomAppActivity {

    /**
     * The binding responsible for the databinding of the ViewModel record
     * on the view layer.
     *
     */
    private LoginBinding binding;

    /**
     * The ViewModel for this activity.
     *
     */
    private LoginViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initBinding must run first because it assigns viewModel, which both observers read.
        initBinding();
        observeErrors(viewModel);
        observeLoginSuccess(viewModel);
    }

    /**
     *
     * The method initializes the binding while also assigning the ViewModel.
     *
     */
    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        viewModel = ViewModelProviders.of(this)
                .get(LoginViewModel.class);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);
    }

    /**
     *
     * The method that observes the response of the ViewModel for login.
     *
     */
    private void observeErrors(final LoginViewModel viewModel) {
        // A null wrapper or null content shows nothing. Only content equal to true opens the
        // dialog.
        Observer<ConsumableValue<Boolean>> observer = new Observer<ConsumableValue<Boolean>>() {
            @Override
            public void onChanged(ConsumableValue<Boolean> consumable) {
                if (consumable != null){
                    Boolean hasError = consumable.consume();
                    if (hasError != null && hasError) {
                        InfoDialog infoDialog = new InfoDialog(getString(R.string.dialog_warning),
                                getString(R.string.dialog_no_user_found));
                        infoDialog.show(LoginActivity.this, LoginActivity.this);
                    }
                }
            }
        };
        viewModel.getLoginOutcome().observe(this, observer);
    }

    /**
     *
     * This method observes whether the login was successful or not.
     *
     */
    private void observeLoginSuccess(LoginViewModel viewModel) {
        // Any non-null content counts as success, whatever its value.
        Observer<ConsumableValue<Boolean>> observer = consumable -> {
            if (consumable != null && consumable.consume() != null) {
                navigateToMain();
            }
        };
        viewModel.getLoginSuccess().observe(this, observer);
    }

    /**
     *
     * The method responsible for the navigation to the Main Activity.
     *
     */
    public void navigateToMain() {
        // Finishing first removes the login screen from the back stack, so back from MainActivity
        // does not return here.
        finish();
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
    }
}
