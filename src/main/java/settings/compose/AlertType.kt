/*
 * Lists the five alert kinds that pick an alert card's colors and icon.
 */
package settings.compose

public enum class AlertType {
  INFO, WARNING, NEGATIVE, POSITIVE, PENDING
}
