/*
 * Checks CustomAlertDialog's chained setters against the views of the dialog it shows, and checks
 * that a positive click reaches onClickListener and dismisses the dialog. Visibility follows
 * content: a null title or message hides its view, the divider shows only when both buttons are
 * visible, and the button row hides when neither is.
 */
package app.auth2

import android.content.DialogInterface
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import nl.renbetro.web.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication

/** Job 10 (custom dialog). */
@RunWith(RobolectricTestRunner::class)
class CustomAlertDialogTest {
    @Test fun dialog() {
        val clicks = mutableListOf<Int>()
        // Each setter returns the builder, so the calls chain; the null message is what hides its
        // view below.
        val c = CustomAlertDialog(getApplication()).setTitle("T").setMessage(null).setPositiveText("Go")
        c.onClickListener = DialogInterface.OnClickListener { _, which -> clicks += which }
        val d = c.show()
        fun v(id: Int) = d.findViewById<View>(id)!!
        assertEquals("T", (v(R.id.title_text_view) as TextView).text)
        assertEquals(GONE, v(R.id.message_text_view).visibility)
        assertEquals("Go", (v(R.id.positive_text_view) as TextView).text)
        assertEquals(VISIBLE, v(R.id.buttons_linear_layout).visibility)
        // With only the positive button, the row shows but the divider does not.
        assertEquals(GONE, v(R.id.buttons_divider_view).visibility)
        v(R.id.positive_text_view).performClick()
        assertFalse(d.isShowing)
        assertEquals(listOf(DialogInterface.BUTTON_POSITIVE), clicks)
        // divider only with both buttons; no button, no row
        v(R.id.negative_text_view).visibility = VISIBLE
        // The negative view was made visible by hand, and only this setter call recomputes the row
        // and the divider from the buttons' current visibility.
        c.setPositiveText("Go")
        assertEquals(VISIBLE, v(R.id.buttons_divider_view).visibility)
        v(R.id.negative_text_view).visibility = GONE
        c.setTitle(null).setPositiveText(null)
        assertEquals(GONE, v(R.id.title_text_view).visibility)
        assertEquals(GONE, v(R.id.buttons_linear_layout).visibility)
    }
}
