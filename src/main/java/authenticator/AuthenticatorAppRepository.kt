package authenticator

/** The authenticator app set-up repository under the name the security settings presenters use: [app.authenticator.AuthenticatorAppProvider]. */
typealias AuthenticatorAppRepository = app.authenticator.AuthenticatorAppProvider
