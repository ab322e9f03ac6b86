// Stands for com.dynatrace.android.agent.conf.DataCollectionLevel (the Dynatrace agent, which Maven Central does not serve).
package Lo

/** How much the monitoring agent may collect, from nothing to the user's behaviour. */
enum class j_2 {
    OFF,
    PERFORMANCE,
    USER_BEHAVIOR
}
