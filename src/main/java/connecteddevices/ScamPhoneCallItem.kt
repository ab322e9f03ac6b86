package connecteddevices

/** The scam call detection row of the security settings list: [ScamPhoneCallForSecurityUI]. */
internal typealias ScamPhoneCallItem = ScamPhoneCallForSecurityUI
