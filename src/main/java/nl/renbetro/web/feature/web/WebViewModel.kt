/*
 * Empty view model supplied to WebActivity's base class through getViewModelClass.
 */
package nl.renbetro.web.feature.web

import androidx.lifecycle.ViewModel
import javax.inject.Inject

class WebViewModel @Inject constructor(): ViewModel()
