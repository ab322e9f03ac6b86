package au.com.valrevan.modelitem

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.valrevan.modelitem.core.BaseClickableModelItem
import au.com.valrevan.modelitem.core.ResourceValue
import au.com.valrevan.modelitem.core.ofAttribute
import au.com.valrevan.modelitem.core.ofResource
import java.io.Serializable
import app.res.ids2.DimenIds
import res.StyleIds

/**
 * Simple text model item, showing the given text.
 */
open class TextModelItem : BaseClickableModelItem {

  protected val textMutableLiveData = MutableLiveData<CharSequence>()

  /**
   * Read-only view of the same LiveData, so observers see every change made through text.
   */
  val textLiveData = textMutableLiveData as LiveData<CharSequence>

  /** The text to display. */
  var text: CharSequence?
    get() = textLiveData.value
    set(text) = textMutableLiveData.run { value = text }

  /** The text style to use. */
  var style: ResourceValue = DEFAULT_TEXT_STYLE

  /** The minimum font size to fit text below. */
  var minFontSize = DimenIds.TEXT_MIN_FONT_SIZE.ofResource()

  /** The maximum font size to fit text below. */
  var maxFontSize = DimenIds.TEXT_MAX_FONT_SIZE.ofResource()

  /** The font size step to fit text below. */
  var autoFontSizeStep = DimenIds.TEXT_FONT_SIZE_STEP.ofResource()

  /** The text color to use. */
  var colour: ResourceValue? = null

  /** Constructor, using the default text style. */
  constructor()

  /** Constructor, using the given [text] and the default text style. */
  constructor(text: CharSequence?) : this() {
    this.text = text
  }

  /** Constructor, using the given [text], [style], and [colour]. */
  constructor(
    text: CharSequence?,
    style: ResourceValue,
    colour: ResourceValue? = null
  ) : this() {
    this.text = text
    this.style = style
    this.colour = colour
  }

  /**
   * Only the text is captured; style, colour and font sizes are not part of the data.
   */
  override val data: Serializable get() = VmData(
    text = textLiveData.value
  )

  /**
   * Data class, so two items compare equal when their texts are equal.
   */
  internal data class VmData(
    val text: CharSequence?
  ) : Serializable

  companion object {
    val TEXT_STYLE_TITLE = StyleIds.TextView_Title.ofAttribute()
    val TEXT_STYLE_TITLE_SMALL = StyleIds.TextView_TitleSmall.ofAttribute()
    val TEXT_STYLE_MEDIUM = StyleIds.TextView_Primary.ofAttribute()
    val TEXT_STYLE_MEDIUM_SECONDARY = StyleIds.TextView_Secondary.ofAttribute()
    /**
     * Same attribute as TEXT_STYLE_MEDIUM but a separate instance.
     */
    private val DEFAULT_TEXT_STYLE = StyleIds.TextView_Primary.ofAttribute()
  }
}
