package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import nl.renbetro.web.feature.authentication.biometrics.BiometricsViewModel;

/**
 * Binding for the biometrics layout. It exposes both buttons and holds the view model.
 */
public abstract class BiometricsBinding extends ViewDataBinding
{
    public final Button loginButton;
    public final Button switchUserButton;
    /**
     * Set through the subclass's setVariable. While null, the subclass binds as if no value were
     * present.
     */
    public BiometricsViewModel viewModel;

    public BiometricsBinding(Object obj, View view, Button button, Button button2) {
        super(obj, view, 1);
        this.loginButton = button;
        this.switchUserButton = button2;
    }
}
