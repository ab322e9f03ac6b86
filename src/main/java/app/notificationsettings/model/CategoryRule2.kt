package app.notificationsettings.model

/** The notification category rule under the name the settings mappers use; it is [CategoryRule]. */
typealias CategoryRule2 = CategoryRule
