/*
 * Groups optional confirmation, submitted and transaction texts; the latter two share the
 * Introduction type.
 */
package au.com.valrevan.repository.aemtemplate.model

import java.io.Serializable

data class DelayDetails(
    val confirmation: Confirmation?,
    val submitted: Introduction?,
    val transaction: Introduction?
):Serializable{

}
