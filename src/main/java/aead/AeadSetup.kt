package aead

/** Tink's AEAD configuration: `register()` registers its key managers and wrapper. */
typealias AeadSetup = com.google.crypto.tink.aead.AeadConfig
