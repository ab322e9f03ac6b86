/*
 * Builds a configurable info dialog from a serializable Data value. The dialog has an optional
 * static icon, an optional Lottie animation with an optional second animation swapped in after the
 * first ends, a title, a message, an optional second message line, one action button and an
 * optional image background. newInstance stores Data under "data", and onCreateDialog reads it
 * back through argumentData, inflates data.layout and shows or hides each part using the
 * RewardInfoKt flags. The hosting context is kept as Listener when it implements it and cleared on
 * detach, and it hears onDismissed from the action button, dismissal and cancellation.
 */
package app.loyalty.reward

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Ga
import app.compat.isAtLeastAndroid13
import app.resources5.BaseFragment
import app.resources.R
import app.util.ClickTracer
import au.com.valrevan.view.DialogBuilderFactory
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.A
import com.airbnb.lottie.l
import com.airbnb.lottie.y
import java.io.Serializable

internal class RewardInfoDialogFragment : BaseFragment() {

    /**
     * Implemented by the hosting context to learn when the dialog closes; a context that does not
     * implement it gets no callbacks.
     */
    interface Listener {
        fun onDismissed()
    }

    private var listener: Listener? = null

    /**
     * The as? cast leaves listener null instead of throwing when the context does not implement
     * Listener.
     */
    override fun onAttachToContext(context: Context) = super.onAttachToContext(context).also {
        listener = context as? Listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val data = argumentData

        val activity = requireActivity()
        val builder = DialogBuilderFactory.createDialogBuilder(activity)
        // Inflated with a null parent because the builder receives the view through setView; every
        // id looked up below is expected to exist in the layout named by data.layout.
        val view = LayoutInflater.from(activity)
            .inflate(data.layout, null, false)
        // Image
        val icon = view.findViewById<ImageView>(R.id.icon)
        // An iconId of Resources.ID_NULL means no icon, so the ImageView is collapsed with GONE
        // and takes no space.
        if (data.shouldShowIcon) {
            icon.setImageResource(data.iconId)
            icon.visibility = View.VISIBLE
        } else {
            icon.visibility = View.GONE
        }
        val lottie = view.findViewById<LottieAnimationView>(R.id.lottie)
        if (data.shouldPlayLottie) {
            lottie.apply {
                setImageAssetsFolder("assets/animation")
                setAnimation(data.lottieAnnimationFilePath)
                y(false)
                // The start is posted to the view's queue with a 200 ms delay instead of running
                // at once.
                postDelayed({ startAnimation() }, 200)
                visibility = View.VISIBLE
                if (data.shouldPlayClickedLottie) {
                    l(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) =
                            Unit

                        // When the first animation finishes, the clicked animation replaces it and
                        // is rewound to the start, and only then does the view get a click
                        // listener to replay it; until then a tap does nothing.
                        override fun onAnimationEnd(animation: Animator) {
                            setAnimation(data.lottieAnnimationClickedFilePath)
                            progress = 0F
                            setOnClickListener { onReplayClick(it) }
                        }

                        override fun onAnimationCancel(animation: Animator) =
                            Unit

                        override fun onAnimationRepeat(animation: Animator) =
                            Unit
                    })
                }
            }
        } else {
            lottie.visibility = View.GONE
        }
        // Message line 2
        val messageLine2 = view.findViewById<TextView>(R.id.messageLine2)
        // messageLine2 is a plain String rather than a resource id, so it can carry text built at
        // runtime; null hides the view.
        if (data.shouldShowMessageLine2) {
            messageLine2.visibility = View.VISIBLE
            messageLine2.text = data.messageLine2
        } else {
            messageLine2.visibility = View.GONE
        }
        // Title
        view.findViewById<TextView>(R.id.title).setText(data.titleId)
        // Message
        view.findViewById<TextView>(R.id.message).setText(data.messageId)
        // Button
        view.findViewById<TextView>(R.id.button).apply {
            setText(data.btnId)
            setOnClickListener { onActionClick(it) }
        }

        data.imgLayoutBg?.let {
            view.findViewById<FrameLayout>(R.id.imageLayout).setBackgroundResource(it)
        }

        builder.setView(view)

        // ta-ta-ta-tchin
        return builder.create().apply {
            // The transparent window background lets the inflated layout draw its own shape, and
            // the DialogAnimation style sets the window's enter and exit animations.
            window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                attributes.windowAnimations = R.style.DialogAnimation
            }
        }
    }

    /**
     * ClickTracer enter and exit wrap the handler, and the finally block makes sure exit runs even
     * if notifying throws.
     */
    private fun onActionClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            notifyDismissed()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun notifyDismissed() {
        Ga()
        listener?.onDismissed()
    }

    private fun LottieAnimationView.startAnimation() = A()

    private fun LottieAnimationView.onReplayClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            replayAnimation(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    /**
     * Replays only when the animation is at rest at its start or end (progress 0 or 1). A tap
     * mid-playback, for example at progress 0.4, is ignored, so playback never restarts part-way.
     */
    private fun LottieAnimationView.replayAnimation(view: View) {
        if (this.progress == 1F || this.progress == 0F) {
            this.progress = 0F
            startAnimation()
        }
    }

    /**
     * Dismissal and cancellation both report onDismissed, so the listener hears about each way the
     * dialog closes; after onDetach the listener is null and nothing is sent.
     */
    override fun onDismiss(dialog: DialogInterface) = super.onDismiss(dialog).also {
        listener?.onDismissed()
    }

    override fun onCancel(dialog: DialogInterface) = super.onCancel(dialog).also {
        listener?.onDismissed()
    }

    override fun onDetach() = super.onDetach().also {
        listener = null
    }

    /**
     * Read again from requireArguments on each access, which throws if no arguments were set. A
     * missing key or wrong type yields null, which then becomes an UnsupportedOperationException.
     */
    private val argumentData: Data
        get() = requireArguments().run {
            (if (isAtLeastAndroid13) {
                getSerializable("data", Data::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable("data") as? Data
            })
        } ?: throw UnsupportedOperationException("Make sure you provide a data through newInstance")

    /**
     * Every field has a default, so callers set only what they need; Resources.ID_NULL or null
     * marks a part to hide, and btnId defaults to the ok string. Serializable so it can travel in
     * the arguments bundle.
     */
    data class Data(
        @LayoutRes val layout: Int = R.layout.dialog_reward_info,
        @DrawableRes val iconId: Int = Resources.ID_NULL,
        val lottieAnnimationFilePath: String? = null,
        val lottieAnnimationClickedFilePath: String? = null,
        @StringRes val titleId: Int = Resources.ID_NULL,
        @StringRes val messageId: Int = Resources.ID_NULL,
        val messageLine2: String? = null,
        @StringRes val btnId: Int = R.string.ok,
        @DrawableRes val imgLayoutBg: Int? = Resources.ID_NULL
    ) : Serializable

    companion object {
        fun newInstance(data: Data) = RewardInfoDialogFragment().apply {
            arguments = Bundle().apply {
                putSerializable("data", data)
            }
        }
    }
}
