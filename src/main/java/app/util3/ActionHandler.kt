/*
 * Declares an action-id callback and a serializable name-and-id action pair.
 */
package app.util3

import java.io.Serializable

interface ActionHandler {
    fun handleAction(actionId: String, from: Any?): Boolean

    data class ActionConfig(val name: String, val actionId: String) : Serializable
}
