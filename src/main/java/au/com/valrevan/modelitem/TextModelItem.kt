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
  var minFontSize = ofResource(DimenIds.TEXT_MIN_FONT_SIZE)

  /** The maximum font size to fit text below. */
  var maxFontSize = ofResource(DimenIds.TEXT_MAX_FONT_SIZE)

  /** The font size step to fit text below. */
  var autoFontSizeStep = ofResource(DimenIds.TEXT_FONT_SIZE_STEP)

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
    val TEXT_STYLE_TITLE = ofAttribute(StyleIds.TextView_Title)
    val TEXT_STYLE_TITLE_SMALL = ofAttribute(StyleIds.TextView_TitleSmall)
    val TEXT_STYLE_MEDIUM = ofAttribute(StyleIds.TextView_Primary)
    val TEXT_STYLE_MEDIUM_SECONDARY = ofAttribute(StyleIds.TextView_Secondary)
    /**
     * Same attribute as TEXT_STYLE_MEDIUM but a separate instance.
     */
    private val DEFAULT_TEXT_STYLE = ofAttribute(StyleIds.TextView_Primary)
  }
}
