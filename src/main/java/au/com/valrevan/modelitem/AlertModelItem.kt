/*
 * Selectable model item for an alert. Its type string (ALERT_TYPE_INFO by default), icon and icon
 * tint are copied into a new serializable VmData each time data is read. Child items travel
 * separately through childrenLiveData and are not part of that snapshot.
 */
package au.com.valrevan.modelitem

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.p
import au.com.valrevan.modelitem.core.BaseModelItem
import au.com.valrevan.modelitem.core.BaseSelectableModelItem
import java.io.Serializable

class AlertModelItem : BaseSelectableModelItem() {
  companion object {
    const val ALERT_TYPE_INFO = "alert_type_info"
    const val ALERT_TYPE_ERROR = "alert_type_error"
    const val ALERT_TYPE_SUCCESS = "alert_type_success"
    const val ALERT_TYPE_WARNING = "alert_type_warning"
  }

  var icon: Int? = null

  var iconTint: Int? = null
    get() = field

  var alertType = ALERT_TYPE_INFO
    set(value) {
      field = value
    }


  val childrenLiveData: LiveData<List<BaseModelItem>> get() = childrenMutableLiveData
  protected val childrenMutableLiveData = MutableLiveData<List<BaseModelItem>>()

  var isVisible: Boolean = true


  override val data: VmData get() {
    return VmData(
      alertType = alertType,
      icon = icon,
      iconTint = iconTint
    )
  }

  /**
   * Copies the vararg array into a list, so later changes to the caller's array don't affect the
   * list handed to p.
   */
  fun setChildren(vararg children: BaseModelItem) {
    childrenMutableLiveData.p(children.toList())
  }

  data class VmData(
    val alertType: String,
    val icon: Int?,
    val iconTint: Int?
  ) : Serializable
}
