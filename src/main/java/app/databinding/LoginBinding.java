package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import nl.renbetro.web.feature.authentication.login.LoginViewModel;

/**
 * Binding for the login layout. It exposes the login and register buttons and holds the view
 * model.
 */
public abstract class LoginBinding extends ViewDataBinding
{
    public final Button loginButton;
    public final Button registerButton;
    /**
     * Set through the subclass's setVariable. While null, the subclass binds as if no value were
     * present.
     */
    public LoginViewModel viewModel;

    public LoginBinding(Object obj, View view, Button button, Button button2) {
        super(obj, view, 1);
        this.loginButton = button;
        this.registerButton = button2;
    }
}
