package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.model.ChannelResponseAndMetadataWrapperDto
import java.io.Serializable

/**
 * The answer to a payment request: the payment as the service took it, metadata naming possible
 * duplicates, and any warnings (such as "PayIDChanged").
 */
class PaymentResponseWrapperDto : ChannelResponseAndMetadataWrapperDto<PaymentRequestDto, PaymentResponseMetaDataDto>() {
    @SerializedName("warnings")
    var warnings: List<WarningDto>? = null

    /** One warning, named by its code. */
    class WarningDto : Serializable {
        @SerializedName("code")
        var code: String? = null
    }
}
