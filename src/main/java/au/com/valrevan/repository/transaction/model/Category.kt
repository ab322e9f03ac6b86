/*
 * A category and subcategory, each defaulting to an empty string, plus the time they were
 * received.
 */
package au.com.valrevan.repository.transaction.model

import app.core.TimedResponse

data class Category(
        var category: String = "",
        var subCategory: String = "",
        override var timeReceived: Long = TimedResponse.defaultTimeReceived()
) : TimedResponse()
