/*
 * Declares fixed analytics event names as singleton objects under one interface, and the companion
 * exposes only the close-account event name as a property.
 */
package analytics.events

interface GraceWithdrawEvents {

    object WithdrawCloseAccountEvent : GraceWithdrawEvents {

        fun name() = "GraceWithdrawCloseAccount"
    }

    companion object WithdrawEventNames {

        val closeAccountName = WithdrawCloseAccountEvent.name()

    }

    object WithdrawSuccessEvent : GraceWithdrawEvents {

        fun name() = "GraceWithdrawSuccess"
    }
}
