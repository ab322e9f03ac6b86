/*
 * Serializable holder for error details; every field has a default (httpStatusCode is 0), and
 * @Keep protects it from code shrinking.
 */
package au.com.valrevan.helper

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Error(
    var message: String? = null,
    var actionCode: String? = null,
    var actionDesc: String? = null,
    var code: String? = null,
    var originalCode: String? = null,
    var originalMessage: String? = null,
    var httpStatusCode: Long = 0
) : Serializable
