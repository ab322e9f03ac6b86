// Stands for the Dynatrace OneAgent's session information provider (the Dynatrace agent, which Maven Central does not serve).
package app.analytics.oneagent

/** Hands out the monitoring agent's current session information. */
interface AnalyticsProvider {
    fun getAnalytics(): SessionInformation

    /** The agent's session: view contexts are kept only while it is active. */
    interface SessionInformation {
        fun isActive(): Boolean
    }
}
