/*
 * Bundles two NodeLevel groupings with a date range, span and index title; every field defaults to
 * null.
 */
package au.com.valrevan.repository.stats.model

import com.valrevan.service.api.stats.model.Span
import java.io.Serializable

data class Stats(var stats: NodeLevel? = null,
                 var counters: NodeLevel? = null,
                 var statsDate: StatsDate? = null,
                 var span: Span? = null,
                 var indexesTitle: String? = null) :Serializable
