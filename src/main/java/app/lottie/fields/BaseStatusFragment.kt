/*
 * Shows a status screen built from a StatusData read from the fragment arguments: a title, an
 * optional subtitle and button header, an optional static image or Lottie animation, and a row of
 * inflated buttons. onAttachToContext injects dependencies and takes the host as
 * StatusActionListener, onCreateView binds the views and styles the toolbar, and onViewCreated
 * then fills them from the arguments. Button and toolbar navigation clicks are forwarded to that
 * listener, which onDetach clears, so clicks after detaching do nothing. Subclasses supply
 * injectDependencies and must put the data under the "status_data" key, as
 * InjectableStatusFragment.newInstance does.
 */
package app.lottie.fields

import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk
import app.res.R
import app.util2.isAtLeastAndroid13
import app.util3.setTextOrHide
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import au.com.valrevan.lottie.model.LottieHelper
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.widget.styleToolbar
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.A
import com.airbnb.lottie.y
import design.ColorRes
import java.io.Serializable
import javax.inject.Inject

abstract class BaseStatusFragment : BaseFragment() {

    companion object

    /**
     * Side length in pixels for button icons. It stays zero until onCreateView reads the
     * drawable_small dimension, so addButton must run after that.
     */
    private var iconSize: Int = 0

    lateinit var imageStatus: ImageView

    lateinit var imageLottieStatus: LottieAnimationView

    /**
     * Set by injectDependencies, which onAttachToContext calls first; onViewCreated uses it to
     * recolour the animation.
     */
    @Inject
    lateinit var lottieHelper: LottieHelper

    lateinit var txtTitle: TextView

    lateinit var txtSubTitle: TextView

    lateinit var txtBtnHeader: TextView

    lateinit var layoutButtons: ViewGroup

    lateinit var toolbar: Toolbar

    /**
     * The host activity, cast in onAttachToContext and cleared in onDetach. While it is null, the
     * safe calls drop button and navigation clicks without error.
     */
    private var listener: StatusActionListener? = null

    private fun onButtonClick(
        statusButton: StatusButton,
        view: View,
    ) {
        handleButtonClick(statusButton, view)
    }

    /**
     * Wraps each button in its own view_status_button container added to layoutButtons, then
     * inflates the button's btnView layout, or defaultLayout when that is null, inside it. Only a
     * TextView result gets the name and optional start icon, sized iconSize by iconSize; any other
     * view gets just the click listener and, if given, the attribute binding. Needs the fragment
     * view to exist, since requireView throws otherwise.
     */
    private fun addButton(
        statusBtn: StatusButton,
        defaultLayout: Int,
        bcCustomAttributes: BcCustomAttribute? = null,
    ) {
        val inflater = LayoutInflater.from(requireView().context)
        val linearLayout =
            inflater.inflate(R.layout.view_status_button, layoutButtons, false) as ViewGroup
        layoutButtons.addView(linearLayout)
        val buttonView = inflater.inflate(statusBtn.btnView ?: defaultLayout, linearLayout, false)
        linearLayout.addView(buttonView)
        if (buttonView is TextView) {
            buttonView.text = statusBtn.btnName
            if (statusBtn.btnIcon != null) {
                val drawable = resources.getDrawable(statusBtn.btnIcon)
                drawable.setBounds(0, 0, iconSize, iconSize)
                // The relative setter places the icon at the start edge, which flips in RTL
                // layouts, and it needs the bounds set above to size the drawable.
                buttonView.setCompoundDrawablesRelative(drawable, null, null, null)
            }
        }
        if (bcCustomAttributes != null) {
            MeltaTecSdk.attachView(bcCustomAttributes, buttonView)
        }

        // The listener receives btnAction rather than the button's name or position, so two
        // buttons that share an action report the same id.
        buttonView.setOnClickListener { view -> onButtonClick(statusBtn, view) }
    }

    private fun handleButtonClick(statusButton: StatusButton, view: View) {
        listener?.onStatusButtonClick(statusButton.btnAction)
    }

    private fun onNavigationClick(view: View) {
        handleNavigationClick(view)
    }

    private fun handleNavigationClick(view: View) {
        listener?.onNavigationClick()
    }

    /**
     * Posted from onViewCreated 350 ms after the animation is set up.
     */
    private fun stopAnimation() {
        imageLottieStatus.A()
    }

    /**
     * injectDependencies runs before the superclass call. A host that does not implement
     * StatusActionListener makes attaching throw ClassCastException.
     */
    override fun onAttachToContext(context: Context) {
        injectDependencies()
        super.onAttachToContext(context)
        try {
            listener = context as StatusActionListener
        } catch (e: ClassCastException) {
            throw ClassCastException("Make sure your parent activity implements" + StatusActionListener::class.java.simpleName)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_status, container, false)
        imageStatus = view.findViewById(R.id.ivStatus)
        imageLottieStatus = view.findViewById(R.id.lavAnimation)
        txtTitle = view.findViewById(R.id.tvTitle)
        txtSubTitle = view.findViewById(R.id.tvSubtitle)
        txtBtnHeader = view.findViewById(R.id.tvBtnHeader)
        toolbar = view.findViewById(R.id.toolbar)
        layoutButtons = view.findViewById(R.id.containerLayout)
        // The toolbar becomes the host's support action bar; the title is cleared afterwards so
        // the bar shows no text and txtTitle carries the heading.
        requireBaseActivity.setSupportActionBar(toolbar)
        val navIcon = R.drawable.ic_arrow_back
        toolbar.styleToolbar(
            backgroundColor = ColorRes.toolbarBackground,
            iconId = navIcon,
            contentDescription = getString(R.string.common_back),
        )
        toolbar.setNavigationOnClickListener { view -> onNavigationClick(view) }
        toolbar.title = null
        // Read here, before onViewCreated adds buttons, because addButton sizes icons from it.
        iconSize = resources.getDimensionPixelSize(R.dimen.drawable_small)
        return view
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    abstract fun injectDependencies()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fails fast with IllegalArgumentException when the fragment was created without the
        // status_data argument, before any view is filled.
        require(requireArguments().containsKey("status_data")) { "You must user newInstance and provide status data" }
        val bundle = requireArguments()
        // On Android 13 and up the typed getSerializable is used, and a null result throws. Older
        // versions use the deprecated untyped call with a cast.
        val data =
            if (isAtLeastAndroid13()) {
                bundle.getSerializable("status_data", StatusData::class.java)
                    ?: throw IllegalArgumentException("Missing Serializable for status_data")
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable("status_data") as StatusData
            }
        txtTitle.text = data.title
        txtSubTitle.setTextOrHide(data.subtitle)
        // The button header passes View.INVISIBLE, where the subtitle uses the helper's default.
        txtBtnHeader.setTextOrHide(data.btnHeader, View.INVISIBLE)
        // The static image and the animation are handled independently, so both show when both ids
        // are set, and each is hidden when its id is null.
        if (data.imageResId != null) {
            imageStatus.visibility = View.VISIBLE
            imageStatus.setImageResource(data.imageResId)
        } else {
            imageStatus.visibility = View.GONE
        }

        // The animation is loaded, optionally recoloured through lottieHelper, and set to progress
        // zero, and stopAnimation is posted 350 ms later on the view's queue.
        if (data.lottieImageRes != null) {
            imageLottieStatus.setAnimation(data.lottieImageRes)
            data.lottieColorRes?.let {
                lottieHelper.updateColors(imageLottieStatus, it)
            }
            imageLottieStatus.y(data.isLottieAnimationLooping)
            imageLottieStatus.setProgress(0F)
            imageLottieStatus.postDelayed({ stopAnimation() }, 350)
        } else {
            imageLottieStatus.visibility = View.GONE
        }

        // The first button uses the secondary layout and carries the MeltaTec attribute; the rest
        // use the primary layout. Example: Cancel, Retry, Done gives a secondary Cancel and
        // primary Retry and Done. An empty list adds none.
        data.buttons.take(1) // first
            .forEach {
                addButton(it, R.layout.view_button_secondary, BcCustomAttribute.bc_mfa_confirm_button)
            }
        data.buttons.drop(1) // rest
            .forEach { addButton(it, R.layout.view_button_primary) }
    }

    /**
     * Serializable so it can travel in the arguments Bundle. equals and hashCode cover every
     * field, buttons included through list equality, so two instances built from the same values
     * compare equal.
     */
    class StatusData(
        val title: String,
        val imageResId: Int? = null,
        val lottieImageRes: Int? = null,
        val lottieColorRes: Int? = null,
        val isLottieAnimationLooping: Boolean = false,
        val subtitle: String? = null,
        val btnHeader: String? = null,
        val buttons: List<StatusButton> = emptyList(),
    ) : Serializable {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StatusData) return false
            if (title != other.title) return false
            if (imageResId != other.imageResId) return false
            if (lottieImageRes != other.lottieImageRes) return false
            if (lottieColorRes != other.lottieColorRes) return false
            if (isLottieAnimationLooping != other.isLottieAnimationLooping) return false
            if (subtitle != other.subtitle) return false
            if (btnHeader != other.btnHeader) return false
            if (buttons != other.buttons) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            // Each step multiplies the running hash by 31 and adds the next field; a null field
            // adds 0, which keeps the hash consistent with equals.
            result = 31 * result + (imageResId?.hashCode() ?: 0)
            result = 31 * result + (lottieImageRes?.hashCode() ?: 0)
            result = 31 * result + (lottieColorRes?.hashCode() ?: 0)
            result = 31 * result + isLottieAnimationLooping.hashCode()
            result = 31 * result + (subtitle?.hashCode() ?: 0)
            result = 31 * result + (btnHeader?.hashCode() ?: 0)
            result = 31 * result + buttons.hashCode()
            return result
        }

        override fun toString(): String {
            return "StatusData(title=$title, imageResId=$imageResId, lottieImageRes=$lottieImageRes, lottieColorRes=$lottieColorRes, isLottieAnimationLooping=$isLottieAnimationLooping, subtitle=$subtitle, btnHeader=$btnHeader, buttons=$buttons)"
        }
    }

    /**
     * btnAction is the id reported to StatusActionListener. btnIcon and btnView are optional
     * resource ids for a start icon and for a layout that replaces the default.
     */
    class StatusButton(
        val btnName: String,
        val btnAction: Int,
        val btnIcon: Int? = null,
        val btnView: Int? = null,
    ) : Serializable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StatusButton) return false

            if (btnName != other.btnName) return false
            if (btnAction != other.btnAction) return false
            if (btnIcon != other.btnIcon) return false
            if (btnView != other.btnView) return false

            return true
        }

        override fun hashCode(): Int {
            var result = btnName.hashCode()
            result = 31 * result + btnAction.hashCode()
            // An Int hashes to its own value, so adding it directly equals adding its hashCode,
            // and null adds 0.
            result = 31 * result + (btnIcon ?: 0)
            result = 31 * result + (btnView ?: 0)
            return result
        }

        override fun toString(): String {
            return "StatusBtn(btnName=$btnName, btnAction=$btnAction, btnIcon=$btnIcon, btnView=$btnView)"
        }
    }

    /**
     * Implemented by the host activity. onStatusButtonClick receives the clicked button's
     * btnAction.
     */
    interface StatusActionListener {
        fun onStatusButtonClick(btnId: Int)

        fun onNavigationClick()
    }
}
