/*
 * Declares four fixed analytics event names for a maturity channel flow as singleton objects under
 * one interface. Each object returns its own constant string from name().
 */
package analytics.events

interface MaturityChannelEvents {

    object MaturityChannelAtMaturityEvent : MaturityChannelEvents {

        fun name() = "MaturityChannelAtMaturity"
    }

    companion object MaturityChannelEventNames {

        /**
         * The companion exposes only the at-maturity name, so callers read the other names through
         * their objects.
         */
        val atMaturityName = MaturityChannelAtMaturityEvent.name()

    }

    object MaturityChannelReinvestmentEvent : MaturityChannelEvents {

        fun name() = "MaturityChannelReinvestmentOptions"
    }

    object MaturityChannelSubmitEvent : MaturityChannelEvents {

        fun name() = "MaturityChannelSubmit"
    }

    object MaturityChannelSuccessEvent : MaturityChannelEvents {

        fun name() = "MaturityChannelSuccess"
    }
}
