package com.valrevan.service.api.mfa.model.adviseronline

/**
 * The status of the payee or biller of an adviser initiated payment. No code compares it yet, so
 * no value is listed and Gson reads any status as null.
 */
enum class MfaAoAipPayeeBillerStatus
