/*
 * Abstract base exposing the layout's WebView; the 0 passed to super registers no observable
 * fields.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding extends ViewDataBinding
{
    public final WebView webView;

    public WebViewBinding(Object obj, View view, WebView webView) {
        super(obj, view, 0);
        this.webView = webView;
    }
}
