/*
 * Assembles Stats from a StatsDto by converting its date and its two node levels through the date
 * and node-level transformers; span is passed straight through.
 */
package app.mapping4

import app.errors8.MessageException
import au.com.valrevan.repository.stats.model.Stats
import com.valrevan.service.api.stats.model.StatsDto

class StatsTransformer {

    private val statsDateTransformer = StatsDateTransformer()
    private val nodeLevelTransformer = NodeLevelTransformer()

    @Throws(MessageException::class)
    fun toStats(dto: StatsDto): Stats {

        // Each optional part that is null in the DTO stays null in Stats instead of failing.
        val mStatsDate = dto.statsDate?.let {
            statsDateTransformer.toStatsDate(it)
        }

        val mStatsNodeLevel = dto.mStatsNodeLevelDto?.let {
            nodeLevelTransformer.toNodeLevel(it)
        }

        val mCountersNodeLevel = dto.mCountersNodeLevelDto?.let {
            nodeLevelTransformer.toNodeLevel(it)
        }

        return Stats(mStatsNodeLevel, mCountersNodeLevel, mStatsDate, dto.span)
    }
}
