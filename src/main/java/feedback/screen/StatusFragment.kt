/*
 * Shows a success or error result screen built from a StatusData passed in the fragment arguments,
 * and reports toolbar back taps and button taps to the host context. newInstance serializes the
 * StatusData under "status_data", and onViewCreated reads it back to set up the containers,
 * subtitle, animation and primary button. The host must implement StatusListener. It is cast at
 * attach and cleared at detach, so taps after detach do nothing. Views are bound in onCreateView,
 * which must run before onViewCreated uses them.
 */
package feedback.screen

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.analytics5.ScreenTracker
import app.analytics5.Screen
import app.util2.isAtLeastAndroid13
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.widget.styleToolbar
import com.airbnb.lottie.A
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.y
import java.io.Serializable
import mqui.customview.MqStickyButton

class StatusFragment : BaseFragment() {

    private var listener: StatusListener? = null
    lateinit var imageLottieStatus: LottieAnimationView
    lateinit var txtTitleError: TextView
    lateinit var txtTitleSuccess: TextView
    lateinit var txtSubTitle: TextView
    lateinit var layoutBtn: View
    lateinit var txtBtn: TextView
    lateinit var closeStickyButton: MqStickyButton
    lateinit var toolbar: Toolbar
    lateinit var successContainer: View
    lateinit var errorContainer: View

    override fun onAttachToContext(context: Context) {
        super.onAttachToContext(context)
        try {
            // The cast fails here, at attach, if the host does not implement StatusListener,
            // instead of on the first tap.
            listener = context as StatusListener
        } catch (e: ClassCastException) {
            throw ClassCastException("Make sure your parent activity implements"
                    + StatusListener::class.java.simpleName)
        }
    }

    /**
     * create the view hierarchy
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.f_status, container, false)
        imageLottieStatus = view.findViewById(R.id.image_lottie_status)
        txtTitleError = view.findViewById(R.id.txt_title_error)
        txtTitleSuccess = view.findViewById(R.id.txt_title_success)
        txtSubTitle = view.findViewById(R.id.txt_subtitle)
        layoutBtn = view.findViewById(R.id.layout_btn)
        txtBtn = view.findViewById(R.id.txt_btn)
        closeStickyButton = view.findViewById(R.id.close_button)
        toolbar = view.findViewById(R.id.toolbar)
        // Installs the toolbar as the activity's action bar before it is styled and its title is
        // cleared.
        requireBaseActivity.setSupportActionBar(toolbar)
        successContainer = view.findViewById(R.id.success_container)
        errorContainer = view.findViewById(R.id.error_container)
        toolbar.styleToolbar()
        toolbar.setNavigationOnClickListener {
            listener?.onNavigateBack()
        }
        toolbar.setTitle(null)
        return view
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener makes the safe-call callbacks in the click handlers do nothing
        // after detach.
        listener = null
    }

    override fun onResume() {
        super.onResume()
        ScreenTracker.setContext(Screen.m_feedback_thanks)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fails fast when the fragment was not built through newInstance, because everything below
        // needs the status data.
        if (!requireArguments().containsKey("status_data")) {
            throw IllegalArgumentException("You must user newInstance and provide status data")
        }
        val bundle = requireArguments()
        // Android 13 and later use the typed getSerializable overload; older versions use the
        // untyped call with a cast.
        val statusData = if (isAtLeastAndroid13()) {
            bundle.getSerializable("status_data", StatusData::class.java)
                ?: throw IllegalArgumentException("Missing Serializable for status_data")
        } else {
            bundle.getSerializable("status_data") as StatusData
        }
        // Exactly one container is visible: isSuccess true shows the success container and false
        // shows the error container.
        successContainer.visibility = if (statusData.isSuccess) View.VISIBLE else View.GONE
        errorContainer.visibility = if (statusData.isSuccess) View.GONE else View.VISIBLE
        // Both titles get the same text, so the title is correct whichever container is visible.
        txtTitleError.text = statusData.title
        txtTitleSuccess.text = statusData.title
        if (statusData.subtitle != null) {
            txtSubTitle.visibility = View.VISIBLE
            txtSubTitle.text = statusData.subtitle
        } else {
            txtSubTitle.visibility = View.GONE
        }
        // lottieImageName is passed to setAnimation as a resource id; when it is null, the
        // animation view is hidden.
        if (statusData.lottieImageName != null) {
            imageLottieStatus.setAnimation(statusData.lottieImageName)
            imageLottieStatus.y(false)
            // Progress is reset to 0 before A() is posted to run 350 ms later.
            imageLottieStatus.progress = 0F
            imageLottieStatus.postDelayed({
                imageLottieStatus.A()
            }, 350L)
        } else {
            imageLottieStatus.visibility = View.GONE
        }
        // The close button always reports id 0, whether or not btnPrimary is set.
        closeStickyButton.setOnPrimaryButtonClickListener {
            listener?.onButtonClicked(0)
        }
        // With btnPrimary set, tapping the layout reports its btnAction; StatusBtn("Retry", 2)
        // reports 2.
        if (statusData.btnPrimary != null) {
            layoutBtn.visibility = View.VISIBLE
            txtBtn.text = statusData.btnPrimary.btnName
            layoutBtn.setOnClickListener {
                listener?.onButtonClicked(statusData.btnPrimary.btnAction)
            }
        } else {
            layoutBtn.visibility = View.GONE
        }
    }

    interface StatusListener {
        fun onButtonClicked(btnId: Int)
        fun onNavigateBack()
    }

    /**
     * Serializable so it can travel inside StatusData in the arguments Bundle.
     */
    data class StatusBtn(
        val btnName: String, val btnAction: Int,
    ) : Serializable

    /**
     * With only defaults, StatusData("Done") gives a success screen with no subtitle, no animation
     * and no primary button.
     */
    data class StatusData(
        val title: String,
        val lottieImageName: Int? = null,
        val isSuccess: Boolean = true,
        val subtitle: String? = null,
        val btnPrimary: StatusBtn? = null,
    ) : Serializable

    companion object {
        /**
         * Stores the data under "status_data", the key onViewCreated checks and reads.
         */
        fun newInstance(
            statusData: StatusData,
        ): StatusFragment {
            val args = Bundle()
            args.putSerializable("status_data", statusData)
            val statusFragment = StatusFragment()
            statusFragment.arguments = args
            return statusFragment
        }
    }
}
