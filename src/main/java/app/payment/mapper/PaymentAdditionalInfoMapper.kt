/*
 * Converts a stored PaymentAdditionalInfo into its DTO. Most fields are copied directly,
 * attachments are flattened to strings, transaction flags are built from two optional booleans,
 * and a "tax" tag is added when the notes carry "#tax" as a word. The flag steps run in this order
 * so that applyAll is added to the flags object the internal-transfer step may create, rather than
 * being replaced by it.
 */
package app.payment.mapper

import au.com.valrevan.repository.payment.model.PaymentAdditionalInfo
import com.valrevan.service.api.payment.model.PaymentAdditionalInfoDto
import com.valrevan.service.api.transaction.model.TransactionFlagsDto

class PaymentAdditionalInfoMapper {

    // True when the tag appears in the text as a whole, space-separated word
    fun containsTag(string: String, tag: String): Boolean {
        return string.contains(" $tag ") ||
                string.startsWith("$tag ") ||
                string == tag ||
                string.endsWith(" $tag")
    }

    fun toDto(dto: PaymentAdditionalInfo): PaymentAdditionalInfoDto {
        val paymentAdditionalInfoDto: PaymentAdditionalInfoDto = PaymentAdditionalInfoDto()
        paymentAdditionalInfoDto.amount = dto.amount
        paymentAdditionalInfoDto.indexDate = dto.indexDate
        // Each attachment becomes "id|name", and a null list stays null.
        paymentAdditionalInfoDto.attachments = dto.attachments?.map {
            "${it.id}|${it.name}"
        }
        paymentAdditionalInfoDto.tags = dto.tags
        paymentAdditionalInfoDto.category = dto.category
        paymentAdditionalInfoDto.notes = dto.notes
        paymentAdditionalInfoDto.accountSource = dto.accountSource
        dto.isInternalTransfer?.let { isInternalTransfer ->
            paymentAdditionalInfoDto.flags = TransactionFlagsDto().also {
                it.internalPayment = isInternalTransfer
            }
        }
        dto.applyAll?.let { applyAll ->
            paymentAdditionalInfoDto.flags?.apply { this.applyAll = applyAll }
                ?: run {
                    paymentAdditionalInfoDto.flags = TransactionFlagsDto().also {
                        it.applyAll = applyAll
                    }
                }
        }
        val hasTaxTag: Boolean = dto.notes
            ?.let { containsTag(it, "#tax") }
            ?: false
        val currentTags: List<String>? = dto.tags
        // Example: notes "paid #tax" with tags ["food"] give ["food", "tax"], while tags that
        // already hold "tax" are left as they are.
        if (hasTaxTag && (currentTags == null || !currentTags.contains("tax"))) {
            val newTags = mutableListOf<String>()
            currentTags?.let { newTags.addAll(it) }
            newTags.add("tax")
            paymentAdditionalInfoDto.tags = newTags
        }
        return paymentAdditionalInfoDto
    }

    companion object
}
