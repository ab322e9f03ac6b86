/*
 * Three status levels: error, success and info.
 */
package app.compose

enum class StatusLevel {
    ERROR,
    SUCCESS,
    INFO,
}
