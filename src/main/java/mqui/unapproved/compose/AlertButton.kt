/*
 * Pairs each alert button constant with the fixed string used as its UI test tag.
 */
package mqui.unapproved.compose

enum class AlertButton(val testTag: String) {
    BUTTON1(testTag = "mq_alert_button1_test_tag"),
    BUTTON2(testTag = "mq_alert_button2_test_tag")
}
