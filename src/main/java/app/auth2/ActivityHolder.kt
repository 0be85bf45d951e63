package app.auth2

import ui.BaseActivity

/**
 * Keeps a strong reference to the activity for as long as the holder lives.
 */
class ActivityHolder(val activity: BaseActivity)
