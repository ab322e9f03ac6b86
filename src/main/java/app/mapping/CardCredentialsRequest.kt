/*
 * Serializable request holding an optional activity id and a required resource id.
 */
package app.mapping

import java.io.Serializable

data class CardCredentialsRequest(val activityId: String?, val resourceId: String) : Serializable
