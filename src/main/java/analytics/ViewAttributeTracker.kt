package analytics

import app.analytics5.MeltaTecSdk

/** The behavioural-biometrics SDK's facade under the name the payment attachment row imports it by; it is [MeltaTecSdk]. */
typealias ViewAttributeTracker = MeltaTecSdk
