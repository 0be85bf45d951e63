/*
 * Abstract base of the logout layout binding, holding the card, logged-out, login, logo and root
 * views supplied by the implementation. The 0 passed to super means no observable fields, so these
 * views are exposed only to code that drives them directly.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class LogoutBinding extends ViewDataBinding
{
    public final CardView holderCardView;
    public final LinearLayout loggedOutView;
    public final View loginView;
    public final LinearLayout logoLayout;
    public final LinearLayout rootLayout;

    public LogoutBinding(Object obj, View view, CardView cardView, LinearLayout linearLayout, View view2, LinearLayout linearLayout2, LinearLayout linearLayout3) {
        super(obj, view, 0);
        this.holderCardView = cardView;
        this.loggedOutView = linearLayout;
        this.loginView = view2;
        this.logoLayout = linearLayout2;
        this.rootLayout = linearLayout3;
    }
}
