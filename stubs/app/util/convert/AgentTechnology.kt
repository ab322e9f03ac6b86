// Stands for the Dynatrace OneAgent's agent technology setting (the Dynatrace agent, which Maven Central does not serve).
package app.util.convert

/** The app technology the monitoring agent is configured for; view tracking runs only for plain Android. */
enum class AgentTechnology {
    ANDROID,
    FLUTTER,
    REACT_NATIVE,
    MAUI,
}
