/*
 * The three states that a Resource reports through its status field.
 */
package app.util3

enum class Status2 {
    LOADING, SUCCESS, ERROR
}
