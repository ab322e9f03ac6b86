package com.valrevan.service.api.npp.model

/**
 * The customer's PayIDs, in the order the server sends them.
 */
class PayIdListDto : ArrayList<PayIdDto>()
