package com.valrevan.service.api.mfa.model.adviseronline

import java.io.Serializable

/**
 * The adviser named in a rollover authority request. No code reads its fields yet, so it holds none.
 */
class AdviserDetails : Serializable
