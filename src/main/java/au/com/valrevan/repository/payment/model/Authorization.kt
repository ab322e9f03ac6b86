/*
 * Serializable, mutable authorization holder; status defaults to "not_set" and dual auth to false.
 */
package au.com.valrevan.repository.payment.model

import java.io.Serializable

class Authorization : Serializable {
    var id: String? = null
    var isRequireDualAuth: Boolean = false
    var password: String? = null
    var type: String? = null
    var status: String = "not_set"

}
