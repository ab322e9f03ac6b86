package analytics2

/**
 * applyActions runs in this class's init, before any subclass property is initialised, with the
 * event as receiver.
 */
open class AnalyticsEvent(
    val category: String,
    applyActions: AnalyticsEvent.() -> Any = {}
) {
    var extraParameters = ArrayList<Pair<String, Any>>()
        private set

    init {
        applyActions()
    }

    /**
     * Add extra parameter to event, nothing is added when key or value is null
     *
     * @param key key of extra parameter
     * @param value value of extra parameter
     *
     * @return current event
     *
     */

    fun addParameter(key: String?, value: Any?): AnalyticsEvent {
        if (key != null && value != null) extraParameters.add(Pair(key, value))
        return this
    }

    fun clearParameters() {
        extraParameters.clear()
    }

    fun getExtraParameterValue(key: String?): Any? {
        // Duplicate keys are kept, so this returns only the first value added for the key.
        return extraParameters.find { it.first == key }?.second
    }

    override fun toString(): String {
        return ("AnalyticsEvent{" +
                "category='" + category + '\''.toString() +
                ", extraParameters=" + extraParameters +
                '}'.toString())
    }
}
