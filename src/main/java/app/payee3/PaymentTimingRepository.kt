/*
 * Works out when a payment will arrive from a payment template. timingFor resolves the schedule
 * date, then timingFromTemplate checks the source account and recipient and calls paymentTiming.
 * paymentTiming builds a cache key and hands the payment service request to cachedTiming. There,
 * fresh service results are mapped by toTimingResult, stamped with the TimeProvider's current time
 * and written under that key in an ObservableCache wrapped around the injected Cache. A throwable
 * handed to missingArrivalDateFallback is logged and becomes None.
 */
package app.payee3

import analytics2.Analytics
import app.cache2.Cache
import app.cache2.ObservableCache
import app.clock.TimeProvider
import app.errors8.MessageException
import app.core.SchedulerProvider
import app.core.cacheOrFresh
import app.logging.ErrorLogger
import app.mapping.MappingException
import app.option.None
import app.option.Option
import app.payment.mapper.TimingPaymentResultMapper
import app.rx.toOptionalSingle
import app.rx.justSingle as toSingle
import au.com.valrevan.repository.payment.model.TimingPaymentResult
import com.valrevan.service.api.payment.PaymentService
import com.valrevan.service.api.payment.model.PaymentScheduleDto
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import com.valrevan.service.api.payment.model.RecipientDto
import com.valrevan.service.api.payment.model.TimingPaymentResultDto
import fu.f_2
import fu.v_2
import fu.C
import fu.S
import fu.Z
import fu.M
import fu.x

class PaymentTimingRepository(
    private val paymentService: PaymentService,
    private val kronosRepository: TimeProvider,
    cache: Cache,
    private val cacheDurationSecondsMs: Long,
    private val requestScheduler: SchedulerProvider,
    private val analytics: Analytics
) : TimingPaymentSource {

    /**
     * Wraps the constructor's Cache; the raw Cache is not kept as a field, so every cache read and
     * write goes through this wrapper.
     */
    private val cache: ObservableCache = ObservableCache(cache)

    override fun timingFor(paymentTemplateDto: PaymentTemplateDto): v_2<Option<TimingPaymentResult>> {
        return resolveScheduleDate(paymentTemplateDto.scheduleDto).C { date ->
            timingFromTemplate(paymentTemplateDto, date)
        }.toOptionalSingle().S { throwable ->
            missingArrivalDateFallback(throwable)
        }
    }

    fun formatNow(dateFormat: String): v_2<String> {
        return v_2.fromCallable { fetchCurrentDate(dateFormat) }
                .Z(requestScheduler.mainScheduler)
    }

    private fun fetchCurrentDate(dateFormat: String): String {
        return kronosRepository.getDateFormatted(dateFormat)
    }

    /**
     * Picks the date sent to the timing service: immediate uses the current time in the offset
     * timestamp pattern, deferred and recurring reuse nextPaymentDate, and anything else fails
     * with a MessageException.
     */
    fun resolveScheduleDate(scheduleDto: PaymentScheduleDto?): v_2<String> {
        return when (scheduleDto?.scheduleType) {
            "immediate" -> formatNow("yyyy-MM-dd'T'HH:mm:ssZZZZZ")
            "deferred" -> v_2.just(scheduleDto.nextPaymentDate)
            "recurring" -> v_2.just(scheduleDto.nextPaymentDate)
            else -> {
                // A null scheduleDto also lands here, since the safe call yields a null type, and
                // gives "no schedule type found"; any other value, such as "weekly", yields
                // "weekly  not supported yet".
                if (scheduleDto?.scheduleType == null) {
                    return v_2.error(MessageException("no schedule type found"))
                }

                return v_2.error(MessageException(scheduleDto.scheduleType + "  not supported yet"))
            }
        }
    }

    fun paymentTiming(fromAccountId: String, recipientDto: RecipientDto, paymentDate: String): v_2<TimingPaymentResult> {
        // The key depends on account, recipient hash and date: for "A1", hash 42 and date "D", the
        // string "A142D" is hashed and appended to "getPaymentTiming_cache_1".
        val suffix: Int = (fromAccountId + recipientDto.hashCode() + paymentDate).hashCode()
        val key = "getPaymentTiming" + cacheSuffix1 + suffix
        val paymentTimingSource: v_2<TimingPaymentResultDto> = paymentService.getPaymentTiming(fromAccountId, recipientDto, paymentDate)
        return cachedTiming(key, paymentTimingSource)
    }

    // Emits the cached result first, then the fresh one stamped with the current time and written back to the cache
    private fun cachedTiming(key: String, paymentTimingSource: v_2<TimingPaymentResultDto>): v_2<TimingPaymentResult> {
        val cached: v_2<Option<TimingPaymentResult>> = cache.loadOptional(TimingPaymentResult::class.java, key)
        val timingResult: v_2<TimingPaymentResult> = paymentTimingSource.C(this::toTimingResult)
        val withTime: v_2<TimingPaymentResult> = timingResult.C(this::withCurrentTime)
                .x(cache.consumerFor(key))
        val concatenated: f_2<Option<TimingPaymentResult>> = v_2.concat(cached, withTime.toOptionalSingle())
        // The same key names both the cache entry and the scheduler obtained from
        // requestScheduler.
        return concatenated.cacheOrFresh(cacheDurationSecondsMs).Z(requestScheduler.getOrCreateScheduler(key, 1))
    }

    private fun timingFromTemplate(dto: PaymentTemplateDto, paymentDate: String): v_2<TimingPaymentResult> {
        // A missing fromAccountId or recipient fails before any service call or cache lookup.
        val fromAccountId = dto.fromAccountId ?: return v_2.error(MessageException("fromAccountId null"))
        val recipient = dto.recipient ?: return v_2.error(MessageException("recipient null"))
        return paymentTiming(fromAccountId, recipient, paymentDate)
    }

    private fun toTimingResult(dto: TimingPaymentResultDto): v_2<TimingPaymentResult> {
        // A new mapper is built on each call; only MappingException becomes an error result, and
        // any other exception from map is thrown to the caller.
        return try {
            val mapper: TimingPaymentResultMapper = TimingPaymentResultMapper()
            val mapped: TimingPaymentResult = mapper.map(dto)
            v_2.just(mapped)
        } catch (e: MappingException) {
            v_2.error(e)
        }
    }

    private fun withCurrentTime(timingPaymentResult: TimingPaymentResult): v_2<TimingPaymentResult> {
        return v_2.defer { currentDateSingle() }
                .Z(requestScheduler.mainScheduler)
                .M { now -> applyCurrentTime(timingPaymentResult, now) }
    }

    private fun currentDateSingle(): v_2<String> {
        return kronosRepository.getDateFormatted().toSingle()
    }

    /**
     * Mutates the given result in place and returns the same instance rather than a copy.
     */
    private fun applyCurrentTime(result: TimingPaymentResult, now: String): TimingPaymentResult {
        result.currentTime = now
        return result
    }

    private fun missingArrivalDateFallback(throwable: Throwable): Option<TimingPaymentResult> {
        ErrorLogger.logThrowable(throwable, tag, "missing arrival date", analytics)
        return None
    }

    companion object {
        /**
         * Simple class name, used as the logging tag in missingArrivalDateFallback.
         */
        private val tag: String = PaymentTimingRepository::class.java.getSimpleName()
        private val cacheSuffix1 = "_cache_1"
        private val cacheSuffix2 = "_cache_2"
    }

}
