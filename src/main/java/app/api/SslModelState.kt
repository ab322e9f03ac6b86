package app.api

import ssl.SslModel

/** Whether SSL checks are on, read as a property as the API clients of this package do. */
val SslModel.isEnabled: Boolean
    get() = isEnabled()
