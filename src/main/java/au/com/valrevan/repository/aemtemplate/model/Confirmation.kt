/*
 * Serializable holder of optional introduction text and a list of content strings.
 */
package au.com.valrevan.repository.aemtemplate.model

import java.io.Serializable

data class Confirmation(
    val introduction: String?,
    val contentList: List<String>?
):Serializable{
}
