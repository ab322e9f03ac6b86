package com.valrevan.service.api.offers.model

/**
 * An offer links an account the same way an offset application does, so both use one class.
 */
typealias LinkedAccountDto = com.valrevan.service.api.offset.model.LinkedAccountDto
