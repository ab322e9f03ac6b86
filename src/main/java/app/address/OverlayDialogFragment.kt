/*
 * Shows a full-screen overlay built from a serializable OverlayDetails: either a Lottie animation
 * or a plain icon, a message with styled spans, and two sticky buttons. newInstance puts the
 * details into the arguments bundle and also stores their two default actions in fields;
 * onViewCreated reloads those actions from the bundle when the fields are empty. A button click
 * runs an optional before hook, then the default action, which may return a Completable, then an
 * optional after hook. A hook that returns true keeps the overlay open. show replaces any overlay
 * under the "overlay_fragment" tag, and dismissOverlay also clears the activity-scoped ItemHolder
 * item.
 */
package app.address

import logging.Logger2
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import app.customersearch.ItemHolder
import app.resources5.BaseFragment
import app.resources5.CommonStrings
import app.resources5.TypeFourIds
import app.spans.SpanUtils
import app.util2.isAtLeastAndroid13
import app.util3.getThemeAttrData
import app.util3.setVisibleOrInvisible
import app.view.binding.LottieStatusBinding
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.utils.spannable.TextStyleSpan
import au.com.valrevan.view.BaseActivity
import schedulers.SchedulerSource
import io.reactivex.Completable

class OverlayDialogFragment : BaseFragment() {
  /**
   * Lazily decodes the same "overlay_details" argument that onViewCreated reads. It is null when
   * there are no arguments, or when the stored value is missing or of another type.
   */
  val overlayDetails: ApplicationResourceProvider.OverlayDetails? by lazy {
    arguments?.let { bundle ->
      if (isAtLeastAndroid13()) {
        bundle.getSerializable("overlay_details", ApplicationResourceProvider.OverlayDetails::class.java)
      } else {
        bundle.getSerializable("overlay_details") as? ApplicationResourceProvider.OverlayDetails
      }
    }
  }
  private val viewModel: ItemHolder by activityViewModels()
  private lateinit var binding: LottieStatusBinding
  /**
   * A null default action, or a null Completable returned by one, makes the after hook run
   * immediately without waiting.
   */
  private var primaryDefaultAction: (() -> Completable?)? = null
  private var secondaryDefaultAction: (() -> Completable?)? = null
  /**
   * Hooks stay null unless setActionCallbacks sets them. Each hook receives this overlay and
   * returns true to keep it open.
   */
  private var primaryBeforeDefaultAction: ((OverlayDialogFragment) -> Boolean)? = null
  private var primaryAfterDefaultAction: ((OverlayDialogFragment) -> Boolean)? = null
  private var secondaryBeforeDefaultAction: ((OverlayDialogFragment) -> Boolean)? = null
  private var secondaryAfterDefaultAction: ((OverlayDialogFragment) -> Boolean)? = null

  /**
   * Replaces all four hooks at once, so passing null for one clears a hook set earlier. The hooks
   * live only in fields, so a recreated instance has none until this is called again.
   */
  fun setActionCallbacks(
    primaryBeforeDefaultAction: ((OverlayDialogFragment) -> Boolean)?,
    primaryAfterDefaultAction: ((OverlayDialogFragment) -> Boolean)?,
    secondaryBeforeDefaultAction: ((OverlayDialogFragment) -> Boolean)?,
    secondaryAfterDefaultAction: ((OverlayDialogFragment) -> Boolean)?,
  ) {
    this.primaryBeforeDefaultAction = primaryBeforeDefaultAction
    this.primaryAfterDefaultAction = primaryAfterDefaultAction
    this.secondaryBeforeDefaultAction = secondaryBeforeDefaultAction
    this.secondaryAfterDefaultAction = secondaryAfterDefaultAction
  }

  /**
   * Removes the title area from the window of the dialog the parent creates.
   */
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
    requestWindowFeature(Window.FEATURE_NO_TITLE)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = LottieStatusBinding.inflate(inflater)
    return binding.rootView
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // On API 33 and above this uses the typed getSerializable overload. Older versions use the
    // untyped call with a safe cast, so a value of another type gives null instead of a
    // ClassCastException.
    val details = arguments?.let { bundle ->
      if (isAtLeastAndroid13()) {
        bundle.getSerializable("overlay_details", ApplicationResourceProvider.OverlayDetails::class.java)
      } else {
        bundle.getSerializable("overlay_details") as? ApplicationResourceProvider.OverlayDetails
      }
    }
    // Actions stored by newInstance take priority. The details in the bundle are reread only when
    // both fields are null, as happens after the system recreates the fragment.
    if (primaryDefaultAction == null && secondaryDefaultAction == null) {
      storeDefaultActions(
        primaryDefaultAction = details?.overlayPrimaryAction,
        secondaryDefaultAction = details?.overlaySecondaryAction,
      )
    }
    // Missing details or a missing image type become an empty string, which is not the Lottie
    // type. The plain icon is then shown and the Lottie view is made invisible.
    val imageType = details?.overlayImageType ?: ""

    // show lottie view if image type == lottie
    binding.lottieView.setVisibleOrInvisible(isLottieOverlay(imageType))
    // The animation file is set whenever one is present, even when the image type hides the Lottie
    // view.
    details?.overlayLottieImageFile?.let { lottieImageFile ->
      binding.lottieView.setAnimation(lottieImageFile)
    }

    // hide regular icon view if image type == lottie
    binding.imageIcon.setVisibleOrInvisible(!isLottieOverlay(imageType))

    // apply text style spans on the message keys
    binding.textView.text =
        details?.overlayMessage?.let { overlayMessage ->
            details.overlayMessageKeys?.takeIf { it.isNotEmpty() }?.let { textStyleValues ->
                SpanUtils.applySpans(
                  overlayMessage,
                  textStyleValues.map { key ->
                      TextStyleSpan(
                        requireContext(),
                        requireContext().getThemeAttrData(TypeFourIds.typeFourId2),
                        key,
                      )
                    },
                )
              }
              ?: overlayMessage
          }

    // configure cta buttons
    binding.stickyButton.primaryLabel = details?.overlayBtnPrimaryText
    // With null details both labels are null.
    binding.stickyButton.secondaryLabel = details?.overlayBtnSecondaryText
    // Both buttons go through runDefaultAction, each with its own default action and hooks.
    binding.stickyButton.setOnPrimaryButtonClickListener(::onPrimaryButtonClicked)
    binding.stickyButton.setOnSecondaryButtonClickListener(::onSecondaryButtonClicked)
  }

  /**
   * Compares exactly and case-sensitively with "overlay_image_type_lottie". Any other value,
   * including the empty fallback, selects the icon.
   */
  private fun isLottieOverlay(imageType: String) = imageType == "overlay_image_type_lottie"

  private fun onPrimaryButtonClicked(view: View) {
    runDefaultAction(
      defaultAction = primaryDefaultAction,
      beforeDefaultAction = primaryBeforeDefaultAction,
      afterDefaultAction = primaryAfterDefaultAction,
    )
  }

  private fun onSecondaryButtonClicked(view: View) {
    runDefaultAction(
      defaultAction = secondaryDefaultAction,
      beforeDefaultAction = secondaryBeforeDefaultAction,
      afterDefaultAction = secondaryAfterDefaultAction,
    )
  }

  /**
   * Runs the before hook, then the default action, then the after hook. Example: before returns
   * false and the default action returns a Completable that completes. The overlay is dismissed
   * before the action runs, and then the after hook is called. If the Completable fails, the after
   * hook is skipped and onActionError runs instead.
   */
  private fun runDefaultAction(
    defaultAction: (() -> Completable? )?,
    beforeDefaultAction: ((OverlayDialogFragment) -> Boolean)?,
    afterDefaultAction: ((OverlayDialogFragment) -> Boolean)?,
  ) {
    // A null hook or a false result dismisses the overlay before the default action starts. Only
    // true keeps it on screen while the action runs.
    if (beforeDefaultAction?.invoke(this) != true) {
      dismissOverlay()
    }
    // Completion and errors are observed on SchedulerSource.scheduler(). When defaultAction is
    // null or returns null, the elvis branch calls runAfterAction at once.
    defaultAction?.invoke()?.observeOn(SchedulerSource.scheduler())?.subscribe(
      {
        runAfterAction(
          afterDefaultAction = afterDefaultAction,
          overlayDialog = this,
        )
      },
      { error -> onActionError(overlayDialog = this, error = error) }
    ) ?: runAfterAction(
      afterDefaultAction = afterDefaultAction,
      overlayDialog = this,
    )
  }

  /**
   * Follows the same rule as the before hook: only a true result keeps the overlay, and null or
   * false dismisses it.
   */
  private fun runAfterAction(
    afterDefaultAction: ((OverlayDialogFragment) -> Boolean)?,
    overlayDialog: OverlayDialogFragment,
  ) {
    if (afterDefaultAction?.invoke(overlayDialog) != true) {
      overlayDialog.dismissOverlay()
    }
  }

  /**
   * Logs the error, then shows the generic error message if the host activity is a BaseActivity.
   * The overlay is not dismissed here, and with any other host only the log entry remains.
   */
  private fun onActionError(overlayDialog: OverlayDialogFragment, error: Throwable) {
    Logger2.e(error)
    (overlayDialog.activity as? BaseActivity)?.let { baseActivity ->
      baseActivity.showError(
        baseActivity.getString(
          CommonStrings.genericErrorMessage,
        ),
      )
    }
  }

  /**
   * The default actions are set here by newInstance, and read again from the overlay details in
   * the arguments bundle when the view of a recreated instance is built.
   */
  private fun storeDefaultActions(
    primaryDefaultAction: (() -> Completable?)?,
    secondaryDefaultAction: (() -> Completable?)?,
  ) {
    this.primaryDefaultAction = primaryDefaultAction
    this.secondaryDefaultAction = secondaryDefaultAction
  }

  /**
   * Sets the activity-scoped ItemHolder item to null before the parent dismissal runs.
   */
  override fun dismissOverlay() {
    viewModel.setItem(null)
    super.dismissOverlay()
  }

  /**
   * Dismisses an overlay already found under "overlay_fragment", then adds this one over
   * android.R.id.content under the same tag.
   */
  fun show(activity: FragmentActivity) {
    (activity.supportFragmentManager.findFragmentByTag(
      "overlay_fragment",
    ) as? OverlayDialogFragment)?.dismissOverlay()

    activity.supportFragmentManager
      .beginTransaction()
      .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
      .add(android.R.id.content, this, "overlay_fragment")
      .commit()
  }

  /**
   * Always returns true, whatever the overlay details hold.
   */
  fun isDismissible() = true

  companion object {
    /**
     * The details, which may be null, go into the arguments so a recreated instance can read them.
     * Their actions are also stored directly, so onViewCreated keeps these fields instead of
     * rereading the bundle.
     */
    fun newInstance(
      overlayDetails: ApplicationResourceProvider.OverlayDetails?,
    ) = OverlayDialogFragment()
      .apply {
        arguments = Bundle()
          .apply {
            putSerializable("overlay_details", overlayDetails)
          }
      }
      .apply {
        storeDefaultActions(
          primaryDefaultAction = overlayDetails?.overlayPrimaryAction,
          secondaryDefaultAction = overlayDetails?.overlaySecondaryAction,
        )
      }

    /**
     * Extension that dismisses an overlay found under "overlay_fragment" in this activity, and
     * does nothing if there is none.
     */
    fun FragmentActivity.dismissExisting() {
      (supportFragmentManager
        .findFragmentByTag("overlay_fragment") as? OverlayDialogFragment)
        ?.dismissOverlay()
    }
  }
}
