package rsa

/** The RSA token provider under the name the card activation view model uses: [app.token.TokenProvider]. */
typealias TokenRepository = app.token.TokenProvider
