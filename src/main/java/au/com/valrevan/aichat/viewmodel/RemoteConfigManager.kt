/*
 * Loads chat business-hours settings from the key-value store and the reference-data repository,
 * and sends them into the chat as messages through onAddMessage. fetchConfigs reads the public
 * holidays and the queue hours, stores both in fields, then calls publishState. publishState runs
 * the queue hours through SpecialHoursHandler so that blocked queues are marked, and adds the
 * handler's status text. It can be called again to resend the stored lists with a new time
 * reading. Before the first fetch, both lists are empty.
 */
package au.com.valrevan.aichat.viewmodel

import app.chat.log.BusinessHoursLog
import app.chat.log.toLogString
import app.chat6.ChatMessage
import app.chat6.TimeInfo
import app.core.KeyValueStore2
import app.ntb.NtbRepository
import app.res.ids.QDevHelperProvider
import aichat.viewmodel2.remoteConfigLog
import Dw.c
import au.com.valrevan.repository.bos.model.ListItem
import au.com.valrevan.repository.bos.model.ListName
import au.com.valrevan.repository.bos.model.ReferenceDataRequest
import au.com.valrevan.repository.bos.model.ReferenceDataResponse
import kotlin.coroutines.cancellation.CancellationException

/**
 * Manages remote config and business hours state.
 * Handles polling config, public holidays, and queue-based business hours.
 */
internal class RemoteConfigManager(
    private val config: KeyValueStore2,
    private val ntb: NtbRepository,
    private val getTime: () -> TimeInfo,
    private val onAddMessage: (ChatMessage) -> Unit
) {
    /**
     * Only fetchConfigs sets this, and it holds unfiltered configs, so shutdown marks are worked
     * out again on each publish rather than stored.
     */
    private var businessHoursConfigs: List<ChatMessage.BhConfig> = emptyList()
    private var publicHolidays: List<String> = emptyList()
    /**
     * The handler reads the special-hours period through fetchSpecialHoursPeriods and uses the
     * same clock as this class.
     */
    private val specialHoursHandler = SpecialHoursHandler(
        getTime = getTime,
        fetchPeriodsDto = { fetchSpecialHoursPeriods() }
    )

    /**
     * A null result sends the handler to its built-in fallback period.
     */
    private fun fetchSpecialHoursPeriods(): SpecialHoursHandler.SpecialHoursPeriodsDto? {
        return config.get(SpecialHoursHandler.SpecialHoursPeriodsDto::class.java, "miaw_christmas_break")
    }

    data class MiawPublicHolidays(val publicHolidays: List<String>)

    /**
     * The three keys map by position to the interval, initial-timeout and retry-timeout arguments
     * of PollingConfig.
     */
    internal fun emitPollingConfig() {
        val pollingConfig = ChatMessage.PollingConfig(
            config.getLong("q_polling_interval"),
            config.getLong("q_initial_polling_timeout"),
            config.getLong("q_retry_polling_timeout")
        )
        onAddMessage(pollingConfig)
    }

    internal suspend fun fetchConfigs() {
        // Any failure reading holidays is logged and counted as no holidays, so the queue-hours
        // step still runs.
        val newHolidays = try {
            val miawHolidays = config.get(MiawPublicHolidays::class.java, "miaw_public_holidays")
            val holidays = miawHolidays?.publicHolidays ?: emptyList()
            remoteConfigLog.log(BusinessHoursLog.Q_VM_RC_1, "fetched ${holidays.size} public holidays")
            holidays
        } catch (e: Throwable) {
            remoteConfigLog.warn(e, BusinessHoursLog.Q_VM_RC_2.toLogString())
            emptyList()
        }

        // If there is a local override for dev, skip fetching remote business hours
        val isOverride = QDevHelperProvider.getInstance().businessHoursOverride != null

        // When a dev override exists, no queue hours are requested and an empty list is stored.
        val newConfigs = if (isOverride) {
            emptyList()
        } else {
            try {
                val request = ReferenceDataRequest(ListName.SALESFORCE_QUEUES.value)
                val response: ReferenceDataResponse = ntb.getReferenceDataAsync(request).c()
                val result = mutableListOf<ChatMessage.BhConfig>()

                // Only the first list whose name matches is used. Items without attributes, or
                // missing any of product, both topics, start or end time, are skipped without a
                // log.
                response.referenceData
                    ?.firstOrNull { it.listName == ListName.SALESFORCE_QUEUES.value }
                    ?.listItem?.forEach { item: ListItem ->
                        val attrs = item.attributes
                        if (attrs != null) {
                            val p = attrs.product
                            val t1 = attrs.topic1
                            val t2 = attrs.topic2
                            val s = attrs.startTime
                            val e = attrs.endTime
                            if (p != null && t1 != null && t2 != null && s != null && e != null) {
                                result.add(ChatMessage.BhConfig(
                                    product = p,
                                    topic1 = t1,
                                    topic2 = t2,
                                    startTime = s,
                                    endTime = e
                                ))
                            }
                        }
                    }
                // Removes equal entries and keeps the first of each in order, so two identical
                // queue rows become one.
                val finalList = result.distinct()
                remoteConfigLog.log(BusinessHoursLog.Q_VM_RC_3, "fetched ${finalList.size} business hours configs")
                finalList
            } catch (e: Throwable) {
                // Cancellation is rethrown so the coroutine stops. Other errors are logged and
                // give an empty list.
                if (e is CancellationException) throw e
                remoteConfigLog.warn(e, BusinessHoursLog.Q_VM_RC_4.toLogString())
                emptyList()
            }
        }

        // Both fields are set before publishing so the message matches this fetch. A failed part
        // stores an empty list rather than keeping the previous values.
        businessHoursConfigs = newConfigs
        publicHolidays = newHolidays
        publishState()
    }

    /**
     * Returns the message it added. The filter and the status text each read the current time on
     * their own.
     */
    internal fun publishState(): ChatMessage.BusinessHoursMessage {
        val businessHours = specialHoursHandler.filterConfigs(businessHoursConfigs)

        val specialHoursState = specialHoursHandler.getState()
        
        val message = ChatMessage.BusinessHoursMessage(
            publicHolidays = publicHolidays,
            businessHours = businessHours,
            timeInfo = getTime(),
            specialHoursInfo = specialHoursState.specialHoursInfo
        )
        onAddMessage(message)
        remoteConfigLog.log(BusinessHoursLog.Q_VM_RC_9, "${message.countShutdown()} shutdown, ${message.countOverridden()} overridden.")
        return message
    }
}
