package connecteddevices

/**
 * The raw security data the security settings presenters combine: each source is a [SecurityItem]
 * (level, trusted browsers, registered apps, ...), which the presenters turn into list items.
 */
typealias SecurityRawData = SecurityItem

/**
 * The registered-apps status that the security settings presenters build from the two notification
 * registrations and the authenticator install: [RegisteredAppsItem], with its (all registered,
 * installed app count) and (error) forms.
 */
internal typealias SuccessAgreement = RegisteredAppsItem
