// Stands for the Dynatrace OneAgent's configuration (the Dynatrace agent, which Maven Central does not serve).
package app.config

import app.util.convert.AgentTechnology

/**
 * A small stand-in for the agent's configuration: whether the agent is switched on, and the app
 * technology it monitors.
 */
class OneAgentConfiguration(
    private val enabled: Boolean,
    val technology: AgentTechnology = AgentTechnology.ANDROID,
) {
    fun isEnabled(): Boolean = enabled
}
