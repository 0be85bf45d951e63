package webclient

import nl.renbetro.web.feature.web.WebActivity

/**
 * Object the page sees as `RenbeTro`; the app exposes no methods on it.
 */
class WebJsBridge(activity: WebActivity)
