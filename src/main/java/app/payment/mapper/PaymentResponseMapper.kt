/*
 * Turns a payment response wrapper into a PaymentRequest. The wrapped data is transformed first.
 * Warning, server time, duration and delay type are then filled in from the wrapper's metadata,
 * warnings and control block.
 */
package app.payment.mapper

import app.errors8.MessageException
import app.mfa.findControlType
import app.util3.DurationFormatter
import app.util3.getOrLogError
import au.com.valrevan.repository.payment.model.PaymentRequest
import com.valrevan.service.api.payment.model.PaymentResponseMetaDataDto
import com.valrevan.service.api.payment.model.PaymentResponseWrapperDto
import java.util.Locale
import org.threeten.bp.Instant
import org.threeten.bp.format.DateTimeFormatter

class PaymentResponseMapper {

    private val serverTimeFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ENGLISH)

    private val requestMapper = PaymentRequestTransformer()

    /**
     * Throws MessageException when the wrapper carries no data.
     */
    fun toRequest(dto: PaymentResponseWrapperDto): PaymentRequest {
        return requestMapper.transform(
            dto.data ?: throw MessageException("data cannot be null")
        ).apply {
            val metaData: PaymentResponseMetaDataDto? = dto.meta
            // Related payments in the metadata take precedence over a PayIDChanged warning, and
            // only the first warning's code is checked.
            this.warning = when {
                metaData != null && !metaData.relatedPayments.isNullOrEmpty() ->
                    PaymentRequest.Warning.DUPLICATE_PAYMENT

                dto.warnings?.firstOrNull()?.code == "PayIDChanged" ->
                    PaymentRequest.Warning.PAY_ID_CHANGED

                else -> null
            }

            val serverTime: String? = metaData?.serverTime
            this.serverTime = if (metaData != null && serverTime != null) {
                // The server time must match the pattern, including an offset such as Z or +10:00,
                // and a parse failure goes to getOrLogError instead of being thrown.
                runCatching {
                    serverTimeFormat.parse(serverTime, Instant.FROM)
                }.getOrLogError()
            } else {
                null
            }
            this.duration = if (
                dto.data != null &&
                dto.data?.control != null &&
                    dto.data?.control?.duration != null
            ) {
                dto.data?.control?.duration?.let { DurationFormatter.formatDurationHours(it) }
            } else {
                null
            }

            // The delay type is null when the control block or its context is missing.
            this.delayType = dto.data?.control?.context?.findControlType()
        }
    }

    companion object
}
