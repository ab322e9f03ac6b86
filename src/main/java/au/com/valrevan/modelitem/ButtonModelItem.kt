/*
 * Clickable model item for a button whose label lives in textLiveData; data packs the current
 * label and isEnabled into a serializable VmData.
 */
package au.com.valrevan.modelitem

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.p
import au.com.valrevan.modelitem.core.BaseClickableModelItem
import java.io.Serializable

class ButtonModelItem : BaseClickableModelItem {
  companion object {
    const val TAG_BUTTON_PRIMARY = "button_primary"
    const val TAG_BUTTON_SECONDARY = "button_secondary"
  }

  val textLiveData: LiveData<String> get() = textMutableLiveData
  protected val textMutableLiveData = MutableLiveData<String>()

  constructor() : super()

  /**
   * A null buttonId keeps whatever id the base constructor gave; text is passed to setText even
   * when null.
   */
  constructor(buttonId: String?, text: String?) : super() {
    if (buttonId != null) id = buttonId

    setText(text)
  }

  override val data: Serializable get() {
    return VmData(
      text = textLiveData.value,
      isEnabled = isEnabled
    )
  }

  /**
   * Returns this so calls can be chained.
   */
  fun setText(text: String?): ButtonModelItem {
    textMutableLiveData.p(text)
    return this
  }

  data class VmData(
    val text: String?,
    val isEnabled: Boolean
  ) : Serializable
}
