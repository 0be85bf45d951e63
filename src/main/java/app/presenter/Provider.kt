package app.presenter

import androidx.savedstate.SavedStateRegistry

/** What a [ProviderFactory] supplies: its saved-state registry. */
typealias Provider = SavedStateRegistry
