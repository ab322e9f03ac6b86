package au.com.valrevan.utils.navigationflow

import kotlin.reflect.KProperty

/**
 * Use this class to define a [FlowCondition] class as a property delegate.
 * This implementation can auto populate the tag of the [FlowCondition] from the property name.
 *
 * ## Usage:
 * ```kotlin
 * private val isCondition1Valid: Boolean = true
 * private val isCondition2Valid: Boolean = true
 *
 * private val condition1 by FlowConditionDelegate { isCondition1Valid }
 * private val condition2 by FlowConditionDelegate { isCondition2Valid }
 *
 * val myFlow = conditionalFlow<FlowStep>(
 *         condition1 to subFlow1,
 *         condition2 to subFlow2,
 * )
 * ```
 */
class FlowConditionDelegate(val validator: () -> Boolean) {

    /**
     * Cached so every read returns the same instance. The anonymous condition has identity
     * equality and is used as a map key.
     */
    private var flowCondition: ConditionalFlow.FlowCondition? = null

    operator fun getValue(
            thisRef: Any?,
            property: KProperty<*>
    ): ConditionalFlow.FlowCondition = flowCondition ?: object : ConditionalFlow.FlowCondition {
        override val tag: String get() = property.name
        override val isValid: Boolean get() = validator()
    }.also { flowCondition = it }

    /**
     * Until the property is first read, the tag is unknown, so the class name is shown.
     */
    override fun toString(): String {
        return flowCondition?.tag ?: FlowConditionDelegate::class.java.simpleName
    }

}
