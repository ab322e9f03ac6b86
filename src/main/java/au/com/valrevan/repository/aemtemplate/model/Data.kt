/*
 * Serializable root wrapper holding the optional Delay section of the template tree.
 */
package au.com.valrevan.repository.aemtemplate.model

import java.io.Serializable

data class Data(
    val delay: Delay?
):Serializable{

}
