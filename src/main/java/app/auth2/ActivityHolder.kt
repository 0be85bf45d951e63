/*
 * Wraps a single Activity reference so it can be passed around as one value.
 */
package app.auth2

import android.app.Activity

class ActivityHolder(val activity: Activity)
