package analytics

import app.analytics5.MeltaTecSdk

/** The behavioural-biometrics SDK's facade under the name the search bar imports it by; it is [MeltaTecSdk]. */
typealias CustomAttributeTracker = MeltaTecSdk
