/*
 * Lists the five message kinds, from DEFAULT through ERROR.
 */
package app.resources5

enum class MessageType {
    DEFAULT, INFO, SUCCESS, WARNING, ERROR
}
