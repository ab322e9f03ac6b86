/*
 * Holds a from and to string pair, either of which may be null.
 */
package au.com.valrevan.repository.stats.model

import java.io.Serializable

data class StatsDate(val from : String?,
                     val to: String?) : Serializable
