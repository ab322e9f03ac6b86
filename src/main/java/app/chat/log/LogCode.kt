/*
 * This is the shared contract for every log code enum: each constant exposes a fixed
 * human-readable description.
 */
package app.chat.log

interface LogCode {
    val description: String
}
