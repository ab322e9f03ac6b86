package au.com.valrevan.mbo.service.api.payments.model

import au.com.valrevan.mbo.service.api.MboResponseWrapperDto

internal class MboPaymentDtoWrapper(
    paymentData : MboPaymentDto? = null
) : MboResponseWrapperDto<MboPaymentDto>() {

    /**
     * Runs after the superclass constructor, so setData acts on a fully built base.
     */
    init {
        this.setData(paymentData)
    }
}
