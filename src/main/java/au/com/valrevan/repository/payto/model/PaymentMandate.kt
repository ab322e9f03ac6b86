package au.com.valrevan.repository.payto.model

import au.com.valrevan.repository.payto.model.PaymentMandate.State.*

private val PENDING_STATES = listOf(
        CREATED_PENDING_AUTHED,
        CREATED_PENDING_DECLINED,
        CREATED_PENDING_EXPIRED,
        ACTIVE_PENDING_AUTHED,
        ACTIVE_PENDING_DECLINED,
        ACTIVE_PENDING_SUSPEND,
        ACTIVE_PENDING_CANCEL,
        ACTIVE_PENDING_AMEND,
        SUSPENDED_PENDING_AUTHED,
        SUSPENDED_PENDING_DECLINED,
        SUSPENDED_PENDING_CANCEL,
        SUSPENDED_PENDING_ACTIVE,
        SUSPENDED_PENDING_AMEND,
)

/**
 * Same as PENDING_STATES minus CREATED_PENDING_EXPIRED; a new pending state must be added to both
 * lists.
 */
private val PENDING_NOT_EXPIRED_STATES = listOf(
        CREATED_PENDING_AUTHED,
        CREATED_PENDING_DECLINED,
        ACTIVE_PENDING_AUTHED,
        ACTIVE_PENDING_DECLINED,
        ACTIVE_PENDING_SUSPEND,
        ACTIVE_PENDING_CANCEL,
        ACTIVE_PENDING_AMEND,
        SUSPENDED_PENDING_AUTHED,
        SUSPENDED_PENDING_DECLINED,
        SUSPENDED_PENDING_CANCEL,
        SUSPENDED_PENDING_ACTIVE,
        SUSPENDED_PENDING_AMEND,
)

/**
 * Any state missing from the list, including a newly added enum value, reports false.
 */
fun PaymentMandate.State.isPending(): Boolean = PENDING_STATES.contains(this)

fun PaymentMandate.State.isPendingNotExpired(): Boolean =
        PENDING_NOT_EXPIRED_STATES.contains(this)
