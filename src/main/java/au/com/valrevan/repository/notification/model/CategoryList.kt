/*
 * Holds a list of categories, stamped with a receive time from TimedResponse's default.
 */
package au.com.valrevan.repository.notification.model

import app.core.TimedResponse

data class CategoryList(
    var categories: List<Category>,
    override var timeReceived: Long = TimedResponse.defaultTimeReceived()
) : TimedResponse()
