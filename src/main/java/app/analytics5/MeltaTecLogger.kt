package app.analytics5

/** The files log through MeltaTecLogger; MeltaTecSdk holds the logInfo and logWarning they call. */
typealias MeltaTecLogger = MeltaTecSdk
