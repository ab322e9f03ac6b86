package au.com.valrevan.banking.securitysettings.view

/** The security settings list screen's view, which the list presenters drive: [security2.PasswordStateView]. */
typealias SecuritySettingsListView = security2.PasswordStateView
