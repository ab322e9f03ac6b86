/*
 * Marks some home-loan variation queues as shut down while the current time is inside a configured
 * special-hours period, and builds a text that describes that period. Each public call works out
 * the state again from getTime. The period itself is resolved only once, from a dev override, from
 * the supplied DTO, or from a fallback in code, and is then cached. RemoteConfigManager passes its
 * queue configs through filterConfigs and reads getState for the message text.
 */
package au.com.valrevan.aichat.viewmodel

import app.chat.log.BusinessHoursLog
import app.chat.log.epochMillisToSydneyTime
import app.chat.log.parseToSydneyTime
import app.chat.log.getZone
import app.chat6.ChatMessage
import app.chat6.TimeInfo
import app.res.ids.QDevHelperProvider
import aichat.viewmodel2.specialHoursLog
import java.time.ZonedDateTime

/**
 * Handles special hours logic for the Christmas break.
 * 
 * During the HL (Home Loans) period:
 * The listed home loan VARIATIONS request types are shut down.
 */
class SpecialHoursHandler(
    private val getTime: () -> TimeInfo,
    private val fetchPeriodsDto: () -> SpecialHoursPeriodsDto?
) {

    /**
     * Compared against topic2 by exact, case-sensitive match, and only when product and topic1
     * also match.
     */
    companion object {
        /** 
         * Blocked request types for HOME_LOAN VARIATIONS topic.
         * These are shut down during the HL period.
         */
        private val BLOCKED_REQUEST_TYPES = setOf(
            "CHANGE_REPAYMENT_TYPE",
            "CHANGE_TO_BASIC_OR_OFFSET",
            "CHANGE_TO_INVESTMENT_OR_OWNER_OCCUPIED",
            "CHANGE_TO_OR_BREAK_A_FIXED_RATE_LOAN",
            "REQUEST_BREAK_COSTS",
            "REQUEST_LOAN_PURPOSE_CHANGE",
            "REQUEST_PRINCIPAL_INCREASE",
        )
    }

    /**
     * Filled on the first state computation and never cleared, so this instance does not see later
     * changes to the remote value or to the override.
     */
    private var cachedPeriods: SpecialHoursPeriods? = null

    data class SpecialHoursState(
        val isInHlPeriod: Boolean,
        val specialHoursInfo: String
    )

    data class SpecialHoursPeriodsDto(
        val start_hl: String,
        val end_hl: String
    )

    /**
     * If either bound is null, the period is incomplete: nothing is shut down and the status text
     * is empty.
     */
    data class SpecialHoursPeriods(
        val hlStart: ZonedDateTime?,
        val hlEnd: ZonedDateTime?
    ) {
        val isComplete: Boolean get() = hlStart != null && hlEnd != null
        /**
         * Both ends are inclusive, so a time equal to hlStart or hlEnd counts as inside.
         */
        fun contains(now: ZonedDateTime): Boolean =
            isComplete && !now.isBefore(hlStart) && !now.isAfter(hlEnd)
    }

    /**
     * Marks the given config as shut down if it is a blocked home loan variation request type.
     * Returns updated BhConfig.
     */
    private fun applyShutdown(config: ChatMessage.BhConfig): ChatMessage.BhConfig {
        val topic1 = config.topic1
        val topic2 = config.topic2
        
        // For example, HOME_LOAN / VARIATIONS / REQUEST_BREAK_COSTS becomes SHUTDOWN, while the
        // same config with topic2 OTHER comes back unchanged.
        val isPending = config.product == "HOME_LOAN" && 
                        topic1 == "VARIATIONS" && 
                        BLOCKED_REQUEST_TYPES.contains(topic2)

        if (!isPending) return config

        specialHoursLog.log(BusinessHoursLog.Q_VM_RC_7, "t1=$topic1 t2=$topic2")
        // Copying leaves the input config as it was and changes only overrideStatus.
        return config.copy(
            overrideStatus = ChatMessage.OverrideStatus.SHUTDOWN
        )
    }

    private fun describeSpecialHours(time: TimeInfo, periods: SpecialHoursPeriods, isInHlPeriod: Boolean): String {
        val lines = mutableListOf<String>()
        // The label shows whether the clock was shifted for development.
        val timeSource = if (time.isShifted) "Dev-override" else "Kronos"

        if (periods.isComplete) {
            val contains = isInHlPeriod
            val hlPos = if (contains) "DURING" else "outside"
            lines.add("HL_VARIATIONS: ${periods.hlStart} to ${periods.hlEnd}\n$timeSource time is $hlPos shutdown for HL_VARIATIONS")
        }

        // An incomplete period adds no lines, so the result is an empty string with no plan
        // header.
        return if (lines.isEmpty()) {
            ""
        } else {
            "Special Hours Plan:\n" + lines.joinToString("\n\n") + "\n"
        }
    }

    private fun computeState(): SpecialHoursState {
        val time = getTime()
        val nowMs = time.effectiveNow
        // Converted to Sydney time so it can be compared with periods parsed in that zone.
        val nowZoned = (nowMs).epochMillisToSydneyTime()
        
        val periods = getPeriods()
        val isInHlPeriod = periods.contains(nowZoned)
        
        val specialHoursInfo = describeSpecialHours(time, periods, isInHlPeriod)

        return SpecialHoursState(
            isInHlPeriod = isInHlPeriod,
            specialHoursInfo = specialHoursInfo
        )
    }

    private fun getPeriods(): SpecialHoursPeriods {
        // A cached value returns at once. The fallback is cached as well, so a failed read is not
        // tried again.
        cachedPeriods?.let { return it }

        val fetchedPeriods = fetchPeriods()
        cachedPeriods = fetchedPeriods
        return fetchedPeriods
    }

    private fun fetchPeriods(): SpecialHoursPeriods {
        // Check for developer overrides first
        val override = QDevHelperProvider.getInstance().buildSpecialHours(specialHoursLog)
        // A dev override skips the remote read completely.
        if (override != null) return override

        return try {
            // A null DTO is turned into an exception so it takes the same fallback path as a parse
            // failure.
            val dto = fetchPeriodsDto() ?: throw IllegalStateException("Remote config returned null")
            
            SpecialHoursPeriods(
                hlStart = dto.start_hl.parseToSydneyTime(),
                hlEnd = dto.end_hl.parseToSydneyTime()
            )
        } catch (e: Throwable) {
            // Any failure is logged and replaced by a fixed period in Sydney local time. Its end
            // is the last nanosecond of its final day, so the inclusive check covers that whole
            // day.
            specialHoursLog.warn(e, "Failed to get or parse special hours timestamps, using defaults")
            
            // Default fallback dates (Sydney local time)
            SpecialHoursPeriods(
                hlStart = ZonedDateTime.of(2025, 12, 19, 17, 0, 0, 0, getZone()),
                hlEnd   = ZonedDateTime.of(2026, 1, 2, 23, 59, 59, 999_999_999, getZone())
            )
        }
    }

    /**
     * Transforms a configuration list by applying shutdown overrides
     * while inside the HL period.
     */
    fun filterConfigs(configs: List<ChatMessage.BhConfig>): List<ChatMessage.BhConfig> {
        val state = computeState()
        // Outside the period, the same list instance is returned unchanged, and the time is read
        // again only for the log.
        if (!state.isInHlPeriod) {
            val now = (getTime().effectiveNow).epochMillisToSydneyTime()
            specialHoursLog.log(BusinessHoursLog.Q_VM_RC_5, "now=$now")
            return configs
        }
        
        // Inside the period, every config goes through applyShutdown, and the list keeps its order
        // and size.
        return configs.map { applyShutdown(it) }
    }

    /**
     * Returns the current special hours state for informational purposes.
     */
    fun getState(): SpecialHoursState = computeState()
}
