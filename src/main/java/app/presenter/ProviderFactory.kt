package app.presenter

import androidx.lifecycle.o_2

/**
 * Implementations must satisfy o_2 and also supply a Provider.
 */
interface ProviderFactory : o_2
{
    fun getProvider(): Provider
}
