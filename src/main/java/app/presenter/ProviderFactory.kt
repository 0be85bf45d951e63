package app.presenter

import androidx.lifecycle.LifecycleOwner

/**
 * Implementations must be a LifecycleOwner and also supply a Provider.
 */
interface ProviderFactory : LifecycleOwner
{
    fun getProvider(): Provider
}
