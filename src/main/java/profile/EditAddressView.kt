package profile

/** The address editor's screen contract under the name its presenter and screen use; it is [app.account.views.AccountSettingsView]. */
typealias EditAddressView = app.account.views.AccountSettingsView
