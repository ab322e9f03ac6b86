/*
 * Backs a ChatMessage property with a state holder. On each real change it writes the new value
 * and logs the property update. It then calls onChange with the owning message, followed by the
 * optional after callback.
 */
package app.chat6

import app.chat.log.ChatLogger
import app.res.ids.QDevHelperProvider
import k0.j
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that keeps its value in observable state and reports every change.
 */
class ObservableProperty(initialValue: Any?, private val onChange: (ChatMessage) -> Unit, private val after: (() -> Unit)?): ReadWriteProperty<ChatMessage, Any?> {
    private val state = j(initialValue)

    private fun readState() = state.value
    private fun writeState(value: Any?) { state.value = value }

    override fun getValue(thisRef: ChatMessage, property: KProperty<*>): Any? = readState()

    override fun setValue(thisRef: ChatMessage, property: KProperty<*>, value: Any?) {
        val oldValue = readState()
        when {
            // A write equal to the current value is ignored, so there is no state write, log,
            // onChange or after call.
            oldValue != value -> {
                writeState(value)
                QDevHelperProvider.getInstance().logPropertyUpdate(chatMessage, thisRef, property.name, value, null)
                // The state is written before these callbacks run, so they read the new value.
                onChange(thisRef)
                after?.invoke()
            }
        }
    }
}

/**
 * A single logger shared by every delegate, passed along with each property-update log.
 */
private val chatMessage = ChatLogger("ObservableProperty")
