/*
 * Keeps two-way bound username and password and runs a login when login() is called. A repository
 * is built for those credentials, and its LiveData is observed forever. Each result becomes a
 * one-shot event. A response with a collaborator stores the collaborator id under "token" in
 * preferences and raises loginSuccess. Any other outcome raises loginOutcome.
 */
package it.altebex.trackme.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.MutableLiveData;

import it.altebex.trackme.App;
import it.altebex.trackme.data.model.LoginResponse;
import it.altebex.trackme.data.model.Resource;
import it.altebex.trackme.data.repository.LoginRepository;
import it.altebex.trackme.utils.ConsumableValue;
import it.altebex.trackme.utils.PrefsProvider;

public class LoginViewModel extends ViewModel {

    private LiveData<Resource<LoginResponse>> loginResult;
    private LoginRepository repository;

    /**
     * Receives false when the repository reports an error, and true when data arrives without a
     * collaborator; loginSuccess receives only true, after the token is saved.
     */
    public final MutableLiveData<ConsumableValue<Boolean>> loginOutcome = new MutableLiveData<>();
    public final MutableLiveData<ConsumableValue<Boolean>> loginSuccess = new MutableLiveData<>();
    public final MutableLiveData<String> username = new MutableLiveData<>();
    public final MutableLiveData<String> password = new MutableLiveData<>();

    public LoginViewModel() {
        initialize();
    }

    public MutableLiveData<ConsumableValue<Boolean>> getLoginOutcome() {
        return loginOutcome;
    }

    public MutableLiveData<ConsumableValue<Boolean>> getLoginSuccess() {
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
        // Does nothing while either field is still unset, so no repository or observer is created.
        if(username.getValue()== null || password.getValue()==null) {
            return;
        }

        repository = new LoginRepository(username.getValue(),password.getValue());
        loginResult = repository.asLiveData();

        // With no lifecycle owner this observer keeps firing for every emission; a null resource
        // posts nothing, and an error wins over data.
        loginResult.observeForever(resource -> {
            if(resource != null && resource.getError() != null) {
                loginOutcome.postValue(new ConsumableValue<>(false));
            }else if(resource != null && resource.getData() != null) {

                if(resource.getData().collaborator!=null) {

                    // "token" is the key SplashActivity checks to choose the main screen over the
                    // login screen.
                    PrefsProvider.getPrefs(
                            App.getInstance().getContext())
                            .putString("token", resource.getData().collaborator.collaboratorId);

                    // postValue lets the callback deliver from any thread.
                    loginSuccess.postValue(new ConsumableValue<>(true));
                }
                else
                    loginOutcome.postValue(new ConsumableValue<>(true));
            }
        });
    }
}
