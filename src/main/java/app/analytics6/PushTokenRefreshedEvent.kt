/*
 * Exception type whose fixed message says a refreshed push token goes unused.
 */
package app.analytics6

import app.core.ApiException2 as ApiException

class PushTokenRefreshedEvent : ApiException(
    "Refreshed push notification token but " +
        "we don't do anything with it at the moment."
)
