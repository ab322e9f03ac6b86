/*
 * Names the three balloon layouts the dashboard can choose from.
 */
package app.dashboard5

enum class BalloonType {
    BALLOON_ONLY, BALLOON_HOUSE, BIRTHDAY_AND_HOME_LOAN
}
