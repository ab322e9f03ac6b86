package com.valrevan.service.api.mfa.model.adviseronline

import java.io.Serializable

/**
 * Extra details of an adviser online product account. No code reads its fields yet, so it holds none.
 */
class MfaAoMeta : Serializable
