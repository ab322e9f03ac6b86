package au.com.valrevan.mbo.service.api.payments.model

import au.com.valrevan.mbo.service.api.MboResponseWrapperDto

class MboPaymentDtoWrapper(
    paymentData : MboPaymentDto? = null
) : MboResponseWrapperDto<MboPaymentDto>() {

    /**
     * Runs after the superclass constructor, so setting data acts on a fully built base.
     */
    init {
        this.data = paymentData
    }
}
