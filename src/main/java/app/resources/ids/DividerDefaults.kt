package app.resources.ids

/** The profile lists' divider margins under this package's name; it is [resources.DividerDefaults]. */
typealias DividerDefaults = resources.DividerDefaults
