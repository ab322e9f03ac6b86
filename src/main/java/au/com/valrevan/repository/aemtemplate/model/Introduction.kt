/*
 * Serializable wrapper around one optional introduction string that may contain a {{hours}}
 * placeholder.
 */
package au.com.valrevan.repository.aemtemplate.model

import java.io.Serializable

data class Introduction(
    val introduction: String?
):Serializable{

}
