/*
 * Connects layout ids to binding classes for the data-binding framework. Only single-root views
 * are supported; every other lookup returns null or 0.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.renbetro.web.R;

/** Maps each layout of the app (by id, checked against its root tag) to its binding class. */
public final class AppDataBinderMapper extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The root view's tag is written by data binding; a layout id alone is not enough, and a
        // mismatched tag gives null.
        Object tag = view.getTag();
        if (layoutId == R.layout.activity_logged_out && "layout/activity_logged_out_0".equals(tag)) {
            // For example, id `activity_logged_out` with tag `layout/activity_logged_out_0` yields
            // a `BiometricsBindingImpl`.
            return new BiometricsBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_login && "layout/activity_login_0".equals(tag)) {
            return new LoginBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_splash && "layout/activity_splash_0".equals(tag)) {
            return new LogoutBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_web && "layout/activity_web_0".equals(tag)) {
            return new WebViewBindingImpl(component, view);
        } else if (layoutId == R.layout.alert_dialog && "layout/alert_dialog_0".equals(tag)) {
            return new DialogBindingImpl(component, view);
        } else if (layoutId == R.layout.dialog_message && "layout/dialog_message_0".equals(tag)) {
            return new MessageDialogBindingImpl(component, view);
        }
        return null;
    }

    /**
     * Layouts with several root views are not mapped, so binding them always yields null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Tag-to-id lookups always return 0, whatever tag is given.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
