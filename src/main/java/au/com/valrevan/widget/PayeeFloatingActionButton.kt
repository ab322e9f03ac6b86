/*
 * Shows a payee as a circular button with one of three looks: a bpay icon, title-cased initials on
 * a fixed background, or a remote image loaded by Picasso. The view inflates its own layout in
 * init, then looks up its children lazily. It also acts as its own Picasso Target, so loaded
 * bitmaps come back through the Target callbacks and become the circular background of the payee
 * layout. The setters change visibility and colour, so calling one display mode after another
 * overwrites the previous one.
 */
package au.com.valrevan.widget

import theme.ColorRes
import view.ViewAnimatorCompat
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DimenRes
import text.sanitize
import repository.titleCaseWords
import app.graphics.RoundedBitmapFactory
import app.observers.ColorResolver
import app.res.ids2.DimenIds
import app.res.ids2.IconIds
import app.res.ids2.StringIds
import app.res.ids2.StyleIds
import res.ViewIds
import util.getThemeAttrData
import au.com.valrevan.repository.payment.model.Payable
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.squareup.picasso.Picasso
import com.squareup.picasso.Picasso.LoadedFrom
import com.squareup.picasso.Target

class PayeeFloatingActionButton(
    context: Context,
    attrs: AttributeSet,
) : FrameLayout(context, attrs), Target {

    /**
     * Each lookup runs on first access and is then cached, so these must not be read before
     * initLayout has inflated the children.
     */
    private val fab by lazy { findViewById<FloatingActionButton>(ViewIds.fab) }
    private val txtInitials by lazy { findViewById<TextView>(ViewIds.txt_initials) }
    private val layout by lazy { findViewById<View>(ViewIds.payee_layout) }
    private val fabWrapper by lazy { findViewById<View>(ViewIds.fab_wrapper) }

    init {
        initLayout(context)
    }

    /**
     * Initialising common views for the class.
     */
    private fun initLayout(context: Context?) {
        // Turning off child and padding clipping lets children draw past this frame's bounds.
        clipChildren = false
        clipToPadding = false

        View.inflate(context, StringIds.layout_payee_fab, this)
    }

    private fun setFabColor(floatingButton: FloatingActionButton, color: Int) {
        floatingButton.backgroundTintList = ColorStateList.valueOf(color)
    }

    /**
     * The bitmap is wrapped as a circular drawable and set as the layout background, not as the
     * fab image.
     */
    override fun onBitmapLoaded(bitmap: Bitmap, from: LoadedFrom) {
        val drawable = RoundedBitmapFactory.create(resources, bitmap)
            .apply { setCircular(true) }

        ViewAnimatorCompat.setBackground(layout, drawable)
    }

    /**
     * The placeholder background set in onPrepareLoad stays in place when loading fails.
     */
    override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
        // Nothing
    }

    /**
     * For a null uri, Picasso makes no request and calls this with no placeholder, so the layout
     * background is cleared.
     */
    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        ViewAnimatorCompat.setBackground(layout, placeHolderDrawable)
    }

    fun setBgColor(@androidx.annotation.ColorRes id: Int) {
        // An id of 0 selects the default fab background colour instead of a caller-chosen one.
        val colorValue = if (id == 0) {
            ColorResolver.getColor(context, StyleIds.fab_default_background)
        } else {
            ColorResolver.getColor(context, id)
        }

        setFabColor(fab, colorValue)
    }

    fun setContent(payee: Payable) {
        // Only three payment types are handled; any other type leaves the view unchanged. Clearing
        // the image first keeps an earlier Picasso load from replacing the bpay icon.
        when (payee.paymentType) {
            "bpay" -> {
                fabWrapper.visibility = View.VISIBLE
                setImageUri(null)
                fab.setImageResource(IconIds.ic_bpay)
                fab.setColorFilter(ColorResolver.getColor(context, ColorRes.bpay_icon))
                setFabColor(fab, resources.getColor(StyleIds.bpay_background))
                txtInitials.visibility = View.GONE
            }

            "npp" -> {
                // A null account name becomes an empty string, so the initials text is blank
                // instead of failing.
                setInitials(payee.effectiveAccountName ?: "")
            }

            "funds_transfer" -> {
                setInitials(payee.effectiveAccountName ?: "")
            }
        }
    }

    fun setContentWithNickName(payee: Payable) {
        when (payee.paymentType) {
            "bpay" -> {
                fabWrapper.visibility = View.VISIBLE
                setImageUri(null)
                fab.setImageResource(IconIds.ic_bpay)
                fab.setColorFilter(ColorResolver.getColor(context, ColorRes.bpay_icon))
                setFabColor(fab, resources.getColor(StyleIds.bpay_background))
                txtInitials.visibility = View.GONE
            }

            "npp" -> {
                // Same as setContent, but initials come from the nickname-or-account-name value.
                setInitials(payee.filteredEffectiveNickNameOrAccountName ?: "")
            }

            "funds_transfer" -> {
                setInitials(payee.filteredEffectiveNickNameOrAccountName ?: "")
            }
        }
    }

    fun setElevation(@DimenRes id: Int) {
        // An id of 0 removes elevation; any other id is read as a dimension in pixels.
        if (id == 0) {
            fab.compatElevation = 0f
        } else {
            fab.compatElevation = resources.getDimensionPixelSize(id).toFloat()
        }
    }

    fun setImageUri(uri: String?) {
        // The request always runs, even for null, so any previous image is replaced or cleared
        // through the Target callbacks. The fab wrapper becomes INVISIBLE rather than GONE, so it
        // keeps its space while the image shows as the layout background.
        Picasso.get().load(uri).into(this)

        if (uri != null) {
            txtInitials.visibility = View.GONE
            fabWrapper.visibility = View.INVISIBLE
        }
    }

    fun setInitials(initials: String) {
        fabWrapper.visibility = View.VISIBLE
        // Clearing the image first stops an earlier remote image from staying behind the initials.
        setImageUri(null)
        setFabColor(fab, ColorResolver.getColor(context, ColorRes.initials_background))
        txtInitials.visibility = View.VISIBLE
        fab.setImageResource(ColorRes.initials_image)
        txtInitials.text = titleCaseWords(sanitize(initials))
    }

    fun setInitialsStyleAttr(@AttrRes id: Int) {
        // An id of 0 falls back to the default initials text appearance; the attribute is resolved
        // from the current theme.
        val style = getThemeAttrData(context, if (id == 0) DimenIds.initials_text_appearance else id)

        txtInitials.setTextAppearance(style)
    }

    fun setSize(@DimenRes id: Int) {
        // An id of 0 uses the mini size; otherwise the dimension sets an exact custom size in
        // pixels.
        if (id == 0) {
            fab.setSize(FloatingActionButton.SIZE_MINI)
        } else {
            fab.customSize = resources.getDimensionPixelSize(id)
        }
    }
}
