/*
 * Copies the from and to values of a StatsDateDto into a new StatsDate, without checking or
 * converting them.
 */
package app.mapping4

import app.errors8.MessageException
import au.com.valrevan.repository.stats.model.StatsDate
import com.valrevan.service.api.stats.model.EchoParamsRequestDto

class StatsDateTransformer {

    @Throws(MessageException::class)
    fun toStatsDate(dto: EchoParamsRequestDto.StatsDateDto): StatsDate {
        return StatsDate(dto.from, dto.to)
    }
}
