/*
 * Holds an optional user and an optional country, both defaulting to null.
 */
package au.com.valrevan.dashboard.model

import au.com.valrevan.repository.quickaction.model.Country
import au.com.valrevan.repository.user.model.User

data class DashboardUser(
    val user: User? = null,
    val country: Country? = null
)
