/*
 * Defines the InputHandler interface, whose nested HandlerType enum has a single value, TOUCH.
 */
package input.handler

interface InputHandler {
    enum class HandlerType {
        TOUCH
    }
}
