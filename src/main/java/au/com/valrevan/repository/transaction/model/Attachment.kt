/*
 * An attachment's id and name, kept serializable.
 */
package au.com.valrevan.repository.transaction.model

import java.io.Serializable

data class Attachment(val id: String, val name: String) : Serializable
