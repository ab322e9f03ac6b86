/*
 * Declares a factory that produces an InputHandler for a given HandlerType.
 */
package input.handler

interface HandlerFactory {
    fun create(handlerType: InputHandler.HandlerType): InputHandler
}
