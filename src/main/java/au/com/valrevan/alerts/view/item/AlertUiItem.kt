/*
 * Plain display data for one alert row; only id and heading lack defaults.
 */
package au.com.valrevan.alerts.view.item

data class AlertUiItem(
    val id: String?,
    val createdTime: String? = null,
    val subtitle: String? = null,
    val heading: String?,
    val isRead: Boolean = false
)
