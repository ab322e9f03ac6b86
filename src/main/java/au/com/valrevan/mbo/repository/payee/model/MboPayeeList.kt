/*
 * Wraps a nullable payee list with a required totalCount, given separately rather than taken from
 * the list, and stamps timeReceived with TimedResponse.now() at construction unless one is passed
 * in.
 */
package au.com.valrevan.mbo.repository.payee.model

import app.core.TimedResponse
import java.io.Serializable

data class MboPayeeList(
    val payees: List<MboPayee>? = null,
    val totalCount: Int,
    override var timeReceived: Long = TimedResponse.now()
) : TimedResponse(), Serializable
