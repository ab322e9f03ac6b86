package com.valrevan.service.api.mfa.model.adviseronline

import java.io.Serializable

/**
 * One entry of the important information a rollover authority request shows. No code reads its fields yet, so it holds none.
 */
class Declaration : Serializable
