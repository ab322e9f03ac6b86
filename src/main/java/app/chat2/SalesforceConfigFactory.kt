/*
 * Builds ConversationOptions for the messaging client from three fixed string values.
 */
package app.chat2

object SalesforceConfigFactory {
    @Suppress("SameParameterValue")
    fun createConfig(environment: String): ConversationOptions =
        ConversationOptions(
            "YOUR_SALESFORCE_ORG_ID",
            "mbanking_authenticated",
            "https://messaging.example"
        )
}
