/*
 * Serializable choice between two singleton scopes: all or selected.
 */
package app.notification.settings

import java.io.Serializable

sealed class ApplyTo : Serializable {
    object ApplyToAll : ApplyTo()
    object ApplyToSelected : ApplyTo()
}
