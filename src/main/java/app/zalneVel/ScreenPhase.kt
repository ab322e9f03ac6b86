/*
 * Lists the three phases a screen can be in: start, resume and completed.
 */
package app.zalneVel

enum class ScreenPhase {
    START, RESUME, COMPLETED
}
