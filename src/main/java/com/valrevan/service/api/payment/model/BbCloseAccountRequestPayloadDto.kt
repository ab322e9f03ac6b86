package com.valrevan.service.api.payment.model

import java.io.Serializable

/**
 * Request payload of a business-banking close-account activity (the request of its MfaBb*Dto). The app
 * reads none of its members yet, so it declares none.
 */
class BbCloseAccountRequestPayloadDto : Serializable
