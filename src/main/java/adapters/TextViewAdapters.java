package adapters;

import android.widget.TextView;

/** Binding adapter for text views. */
public final class TextViewAdapters {
    private TextViewAdapters() {
    }

    public static void setText(TextView view, CharSequence text) {
        view.setText(text);
    }
}
