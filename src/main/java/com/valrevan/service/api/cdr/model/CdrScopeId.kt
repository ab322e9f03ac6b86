package com.valrevan.service.api.cdr.model

import com.valrevan.service.api.tpa.model.TpaScopeId

/**
 * The consent scope ids are the third-party-access ones: the same constants, read from the same
 * scope strings (the shared-info screen matches the same eleven names).
 */
typealias CdrScopeId = TpaScopeId
