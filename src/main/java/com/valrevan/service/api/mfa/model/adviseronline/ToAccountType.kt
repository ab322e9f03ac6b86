/*
 * Lists two account type constants, SMSF and ARSF, with no fields.
 */
package com.valrevan.service.api.mfa.model.adviseronline

enum class ToAccountType { SMSF, ARSF }
