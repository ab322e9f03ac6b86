/*
 * Declares fixed analytics event names as singleton objects under one interface, and the companion
 * exposes only the details event name as a property.
 */
package analytics.events

interface GraceChangeTermEvents {

    object ChangeTermDetailsEvent : GraceChangeTermEvents {

        fun name() = "GraceChangeTermDetails"
    }

    companion object ChangeTermEventNames {

        val detailsName = ChangeTermDetailsEvent.name()

    }

    object ChangeTermSuccessEvent : GraceChangeTermEvents {

        fun name() = "GraceChangeTermSuccess"
    }
}
