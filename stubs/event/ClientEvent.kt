// Stands for the client events of the Salesforce In-App Messaging SDK (not served by Maven Central).
package event

/** An event the messaging client reports to the app. */
sealed interface ClientEvent {
    /** An error the client met, with what it was doing ([message]) and the [exception] thrown. */
    data class ExceptionEvent(val message: String, val exception: Exception) : ClientEvent
}
