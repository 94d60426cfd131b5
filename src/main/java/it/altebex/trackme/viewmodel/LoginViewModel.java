package it.altebex.trackme.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.m;

import it.altebex.trackme.App;
import it.altebex.trackme.data.model.LoginResponse;
import it.altebex.trackme.data.model.Resource;
import it.altebex.trackme.data.repository.LoginRepository;
import it.altebex.trackme.utils.ConsumableValue;
import it.altebex.trackme.utils.PrefsProvider;

public class LoginViewModel extends ViewModel {

    private LiveData<Resource<LoginResponse>> loginResult;
    private LoginRepository repository;

    public final m<ConsumableValue<Boolean>> loginOutcome = new m<>();
    public final m<ConsumableValue<Boolean>> loginSuccess = new m<>();
    public final m<String> username = new m<>();
    public final m<String> password = new m<>();

    public LoginViewModel() {
        initialize();
    }

    public m<ConsumableValue<Boolean>> getLoginOutcome() {
        return loginOutcome;
    }

    public m<ConsumableValue<Boolean>> getLoginSuccess() {
        return loginSuccess;
    }

    private void initialize() {

    }

    public void onViewActive() {

    }

    public void onViewInactive() {
    }

    public void login() {
        performLogin();
    }

    /**
     * Logs in with the entered credentials and stores the received token.
     */
    private void performLogin() {
        // With either credential null, no request is made and no event is posted.
        if(username.a()== null || password.a()==null) {
            return;
        }

        // Each call builds a new repository and result stream, replacing the previous ones.
        repository = new LoginRepository(username.a(),password.a());
        loginResult = repository.asLiveData();

        // An error posts outcome false. Data with a collaborator stores its token and posts
        // success. Data without one posts outcome true. A null resource posts nothing.
        loginResult.a(resource -> {
            if(resource != null && resource.getError() != null) {
                loginOutcome.a(new ConsumableValue<>(false));
            }else if(resource != null && resource.getData() != null) {

                if(resource.getData().collaborator!=null) {

                    // SplashActivity checks this key to skip the login screen.
                    PrefsProvider.getPrefs(
                            App.getInstance().getContext())
                            .put("token", resource.getData().collaborator.token);

                    loginSuccess.a(new ConsumableValue<>(true));
                }
                else
                    loginOutcome.a(new ConsumableValue<>(true));
            }
        });
    }
}
