/*
 * Hosts a two-step flow for reviewing a single task: a review screen, then a confirmation screen,
 * switched by a navigation host built in Compose. Task details and the task-list tab come from
 * intent extras and feed dependency injection, analytics labels and two separately keyed task view
 * models. On the review screen, approve, cancel and field-tag taps go to the review view model or
 * the file-details view model. One-shot events from the review view model then either move to the
 * confirmation step, start an MFA challenge whose result is handed back to the same view model, or
 * show a toast.
 */
package au.com.valrevan.mbo.tasks.view.activity

import app.analytics4.ScreenName
import analytics2.trackScreen
import analytics2.trackScreenClick
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsIntentDto
import au.com.valrevan.mbo.service.api.payments.model.TaskCentreStatus
import au.com.valrevan.mbo.tasks.ui.model.MboTaskDetailsScreenState
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity
import au.com.valrevan.view.BaseActivity
import app.factory2.AuthenticatorMandatoryHelper
import app.authenticator.mandatory.AuthenticatorMandatoryLauncher
import app.authenticator.mandatory.createForActivity
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import app.util3.SavedStateFactory
import app.util3.ViewModelFactory
import util.appComponent
import app.util3.composableWithTransitions
import app.util3.ScreenTransitions
import intents.dialPhone
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.layout.ContentScale
import cards.mapper.DaggerMboTaskReviewComponent
import cards.mapper.MboTaskReviewModule
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger
import app.intents2.IntentNavigator
import android.os.Build
import app.phone.PhoneInfoProvider
import mbo.tasks.viewmodel.MboTaskFileDetailsViewModel as FileDetailsViewModel
import mbo.tasks.viewmodel.MboTaskDetailsViewModel
import app.filedetails.MboFileDetailsBottomSheet as FileDetailsBottomSheet
import app.filedetails.MboTaskConfirmationScreen
import taskui.TaskReviewContent
import app.ui.theme.AppTheme
import app.wallpaper2.BlurredWallpaperState
import app.wallpaper2.ObserveStateForWallpaper
import app.wallpaper2.WallpaperViewModel
import app.util3.ViewModelFactory2

/**
 * Finishes with RESULT_OK only from the confirmation screen's Done button, and with
 * RESULT_CANCELED from the review screen's close and dismiss actions.
 */
class MboTaskReviewActivity : BaseActivity() {

    /**
     * Assigned during composition, so it is still unset until the first frame is composed;
     * anything read outside Compose must check isInitialized first.
     */
    private lateinit var navController: NavHostController

    /**
     * Built in onCreate from the injected helper and navigator, so it can only be used after
     * injection has run.
     */
    private lateinit var authenticatorMandatoryLauncher: AuthenticatorMandatoryLauncher

    @Inject lateinit var wallpaperViewModelFactory: ViewModelFactory2<WallpaperViewModel>
    @Inject lateinit var supportRepository: PhoneInfoProvider
    @Inject lateinit var authenticatorMandatoryHelper: AuthenticatorMandatoryHelper
    @Inject lateinit var navigator: IntentNavigator
    @Inject lateinit var taskConfirmedViewModelFactory: SavedStateFactory.Factory<MboTaskDetailsViewModel.Factory>
    @Inject lateinit var fileDetailsViewModelFactory: ViewModelFactory<FileDetailsViewModel>

    /**
     * Both task view models come from the same factory and differ only by store key and screen
     * type; they are lazy so the injected factory exists before first use.
     */
    private val taskConfirmedViewModel: MboTaskDetailsViewModel by lazy {
        createTaskViewModel(
            "TASK_CONFIRMED",
            MboTaskDetailsScreenState.ScreenType.TASK_CONFIRMED,
            taskListType
        )
    }
    private val taskReviewViewModel: MboTaskDetailsViewModel by lazy {
        createTaskViewModel(
            "TASK_REVIEW",
            MboTaskDetailsScreenState.ScreenType.TASK_REVIEW,
            taskListType
        )
    }
    private val fileDetailsViewModel: FileDetailsViewModel by viewModels { fileDetailsViewModelFactory }
    private val wallpaperViewModel: WallpaperViewModel by viewModels { wallpaperViewModelFactory }
    /**
     * Lazy so the intent is read on first use, which is inside injectDependencies, where it
     * becomes the module argument.
     */
    private val taskDetails: MboTaskDetailsIntentDto? by lazy { readTaskDetailsExtra() }
    private val taskListType: TaskCentreStatus by lazy { readTaskListType() }

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started; a result without data or without the "extras_result" parcelable is
     * ignored.
     */
    private val authenticatorLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        activityResult.data?.extras
            ?.getParcelable<Parcelable>("extras_result")?.let { resultExtra ->
                taskReviewViewModel.onMfaResult(resultExtra)
            }
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        // Injection and launcher creation come before super.onCreate and setContent, so every
        // injected factory is ready before any view model is created or content is composed.
        injectDependencies()
        authenticatorMandatoryLauncher = createForActivity(
            authenticatorMandatoryHelper,
            navigator
        )
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                ObserveStateForWallpaper(wallpaperViewModel)
                // Draws the blurred wallpaper full screen behind the navigation host when one is
                // available; with a null wallpaper only the host is shown.
                BlurredWallpaperState(wallpaperViewModel)?.let { wallpaper ->
                    Image(wallpaper, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                }
                TaskReviewNavigationHost()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume can run before setContent has composed and assigned navController, hence the
        // guard; without it the first resume would throw.
        if (::navController.isInitialized) {
            // Data is refreshed on every return to the activity only while the review step is
            // showing, so the confirmation step is not reloaded.
            if (navController.currentDestination?.route == "STEP_TASK_REVIEW") {
                taskReviewViewModel.loadScreenData()
            }
        }
    }

    private fun injectDependencies() {
        DaggerMboTaskReviewComponent.builder()
            .appComponent(appComponent())
            .mboTaskReviewModule(MboTaskReviewModule(taskDetails))
            .build()
            .inject(this)
    }

    @Composable
    private fun TaskReviewNavigationHost() {
        // rememberNavController keeps one controller across recompositions, so reassigning the
        // field on each recomposition keeps the same instance.
        navController = rememberNavController()
        NavHost(
            navController = navController,
            startDestination = "STEP_TASK_REVIEW",
            modifier = Modifier
        ) {
            composableWithTransitions("STEP_TASK_REVIEW", screenTransitions = ScreenTransitions.Slide.SlideInFromEnd) {
                TaskReviewScreen(navController)
            }
            composableWithTransitions("STEP_TASK_CONFIRMED", screenTransitions = ScreenTransitions.Slide.SlideInFromEnd) {
                TaskConfirmedScreen(navController)
            }
        }
    }

    @Composable
    private fun TaskReviewScreen(navController: NavHostController) {
        // Controls whether the file-details bottom sheet is open; it is set by handleFieldTag and
        // cleared by the sheet's dismiss callback.
        val activeDialogState = remember { mutableStateOf(false) }

        // Keyed on Unit, so the screen view is tracked once each time this destination enters
        // composition, not on recomposition.
        LaunchedEffect(Unit) {
            analytics.trackScreen(
                ScreenName.TASK_DETAILS.label,
                listOf(
                    "channel" to "Business Banking",
                    "additional_information" to getAdditionalInformation()
                )
            )
        }

        // Finishes without setting a result, so the caller gets the default RESULT_CANCELED.
        BackHandler { finish() }

        LaunchedEffect(Unit) {
            taskReviewViewModel.loadScreenData()
            MeltaTecSdk.setContext(Screen.mbo_m_task_centre_review)
        }

        val taskEvent = taskReviewViewModel.uiEventState
        // Re-runs whenever the event holder changes; take() consumes the event so each one is
        // handled once, even if the effect runs again.
        LaunchedEffect(taskEvent) {
            taskReviewViewModel.uiEventState?.take()?.let { event ->
                when (event) {
                    is MboTaskDetailsViewModel.ViewEvent.Completed,
                    is MboTaskDetailsViewModel.ViewEvent.CancelCompleted ->
                        navController.navigate("STEP_TASK_CONFIRMED")

                    is MboTaskDetailsViewModel.ViewEvent.MfaChallengeForApprove ->
                        launchMfaChallenge(event.activityId, event.action, event.mac)

                    is MboTaskDetailsViewModel.ViewEvent.ShowToast ->
                        showToast(event.message, event.toastType)
                }
            }
        }

        TaskReviewContent(
            screenState = taskReviewViewModel.screenState,
            onRetryClick = { taskReviewViewModel.loadScreenData() },
            onCloseClick = {
                setResult(RESULT_CANCELED)
                finish()
            },
            onViewApproversClick = { trackViewApprovers() },
            onCallClick = { callSupport() },
            onApproveClick = { approveTask() },
            onCancelClick = { cancelTask() },
            onDismissClick = {
                setResult(RESULT_CANCELED)
                finish()
            },
            showProgress = { showProgressDialog() },
            hideProgress = { hideProgressDialog() },
            onFieldTagClick = { action: String? -> handleFieldTag(activeDialogState, action) },
            onAdditionalDetailsClick = { trackAdditionalDetails() },
            onApproversClick = { trackViewApprovers() },
            isEvaluatingApproval = taskReviewViewModel.isFeatureFlagEnabled()
        )

        // The sheet is shown only when a field tag opened it and the view model's feature flag is
        // on; with the flag off, tags still load data and track, but nothing appears.
        if (activeDialogState.value && taskReviewViewModel.isFeatureFlagEnabled()) {
            FileDetailsBottomSheet(
                fileDetailsViewModel.state.value,
                { activeDialogState.value = false },
                { fileDetailsViewModel.load() },
                { fileDetailsViewModel.downloadFile() }
            )
        }
    }

    @Composable
    private fun TaskConfirmedScreen(navController: NavHostController) {
        LaunchedEffect(Unit) {
            taskConfirmedViewModel.loadScreenData()
            MeltaTecSdk.setContext(Screen.mbo_m_task_acknowledgement)
        }

        // Analytics for the confirmation step are sent only when the view model holds task
        // details; without them the screen still renders.
        if (taskConfirmedViewModel.getIntentDto() != null) {
            when (taskConfirmedViewModel.screenState.loadingState) {
                MboTaskDetailsScreenState.LoadingState.SUCCESS -> {
                    // Placed inside the SUCCESS branch so it starts only when loading reaches
                    // success, and once per entry into that state.
                    LaunchedEffect(Unit) {
                        analytics.trackScreen(
                            ScreenName.TASK_CENTRE_SUCCESS.label,
                            listOf(
                                "additional_information" to (taskConfirmedViewModel.getIntentDto()?.eventType ?: "")
                            )
                        )
                    }
                }

                MboTaskDetailsScreenState.LoadingState.ERROR -> {
                    // Reports the same screen name as success, with "loading_error" as the extra
                    // detail, so failures can be told apart by that field.
                    LaunchedEffect(Unit) {
                        analytics.trackScreen(
                            ScreenName.TASK_CENTRE_SUCCESS.label,
                            listOf("additional_information" to "loading_error")
                        )
                    }
                }

                else -> Unit
            }
        }

        // Back presses are swallowed unless back navigation is enabled
        BackHandler { }

        // Done is the only path that returns RESULT_OK; the approvers and call callbacks are
        // deliberately empty on this step.
        MboTaskConfirmationScreen(
            screenState = taskConfirmedViewModel.screenState,
            onClickRetry = { taskConfirmedViewModel.loadScreenData() },
            onClickDone = {
                setResult(RESULT_OK)
                finish()
            },
            onToggleTaskDetails = { taskConfirmedViewModel.toggleDetailsExpanded() },
            onClickViewApprovers = { },
            onClickCall = { },
            onShowProgressDialog = { showProgressDialog() },
            onHideProgressDialog = { hideProgressDialog() }
        )
    }

    /**
     * Maps the originating tab to an analytics label, for example COMPLETED gives "History tab";
     * the when is exhaustive over the five statuses.
     */
    private fun getStatusTabLabel(): String =
        when (taskListType) {
            TaskCentreStatus.TODO -> "To do tab"
            TaskCentreStatus.IN_PROGRESS -> "In progress tab"
            TaskCentreStatus.SCHEDULED -> "Scheduled tab"
            TaskCentreStatus.COMPLETED -> "History tab"
            TaskCentreStatus.HIDDEN -> "Hidden tab"
        }

    /**
     * ViewModelProvider caches by key in this activity's store, so "TASK_REVIEW" and
     * "TASK_CONFIRMED" give two independent instances that survive configuration changes. The
     * bundle carries the screen type and originating tab into the factory along with this activity
     * as owner.
     */
    private fun createTaskViewModel(
        key: String,
        screenType: MboTaskDetailsScreenState.ScreenType,
        fromTaskList: TaskCentreStatus
    ): MboTaskDetailsViewModel =
        ViewModelProvider(
            this,
            taskConfirmedViewModelFactory.create(
                this,
                bundleOf("screen_type" to screenType, "from_task_list" to fromTaskList)
            )
        ).get(key, MboTaskDetailsViewModel::class.java)

    @Suppress("DEPRECATION")
    private fun readTaskDetailsExtra(): MboTaskDetailsIntentDto? =
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("EXTRA_TASK_DETAILS", MboTaskDetailsIntentDto::class.java)
        } else {
            intent.getSerializableExtra("EXTRA_TASK_DETAILS") as? MboTaskDetailsIntentDto
        }

    @Suppress("DEPRECATION")
    private fun readTaskListType(): TaskCentreStatus {
        // The task centre passes the tab it opened the task from (a TaskListType).
        val status: TaskCentreStatus? = when (val extra = intent.getSerializableExtra("EXTRA_MBO_TASK_LIST_TYPE")) {
            is app.filedetails.TaskListType -> extra.toTaskCentreStatus()
            else -> extra as? TaskCentreStatus
        }
        return status ?: TaskCentreStatus.TODO
    }

    /**
     * Joins event and tab for analytics; with no task details and no list-type extra this yields
     * "unknown, To do tab".
     */
    private fun getAdditionalInformation(): String =
        "${getEventDescription()}, ${getStatusTabLabel()}"

    /**
     * Prefers eventName, then eventType, then "unknown" when task details or both fields are
     * missing.
     */
    private fun getEventDescription(): String =
        taskDetails?.eventName ?: taskDetails?.eventType ?: "unknown"

    private fun trackAdditionalDetails() {
        analytics.trackScreenClick(
            "Additional task details",
            ScreenName.TASK_DETAILS.label,
            listOf(
                "channel" to "Business Banking",
                "additional_information" to getAdditionalInformation()
            )
        )
    }

    private fun trackViewApprovers() {
        analytics.trackScreenClick(
            "View approvers",
            ScreenName.TASK_DETAILS.label,
            listOf(
                "channel" to "Business Banking",
                "additional_information" to getAdditionalInformation()
            )
        )
    }

    /**
     * Tracks the tap first, then shows progress while the mandatory-authenticator launcher decides
     * whether to run the approval request passed to it as a callback.
     */
    private fun approveTask() {
        val additionalInformation = getEventDescription()
        analytics.trackScreenClick(
            "Approve task",
            ScreenName.TASK_CENTRE_REVIEW.label,
            listOf("additional_information" to additionalInformation)
        )
        lifecycleScope.launch {
            showProgressDialog()
            authenticatorMandatoryLauncher.launchIfNeeded({ taskReviewViewModel.requestApproval() })
            // Runs once launchIfNeeded returns, so the progress dialog is hidden whether or not
            // the approval request ran.
            hideProgressDialog()
        }
    }

    /**
     * Cancellation outcome arrives later as a CancelCompleted event, which also moves to the
     * confirmation step.
     */
    private fun cancelTask() {
        val additionalInformation = getEventDescription()
        analytics.trackScreenClick(
            "Cancel",
            ScreenName.TASK_CENTRE_REVIEW.label,
            listOf("additional_information" to additionalInformation)
        )
        taskReviewViewModel.onClickCancel()
    }

    private fun callSupport() {
        val additionalInformation = getEventDescription()
        analytics.trackScreenClick(
            "Call Contoso",
            ScreenName.TASK_CENTRE_REVIEW.label,
            listOf("additional_information" to additionalInformation)
        )
        // The phone number comes from the injected provider at tap time, not from task details.
        dialPhone(supportRepository.getPhoneNumber())
    }

    /**
     * Each known tag fills the file-details view model from the review task's intent data, opens
     * the sheet and picks an analytics action name; unknown tags are only logged, with no sheet
     * and no tracking.
     */
    private fun handleFieldTag(
        activeDialogState: MutableState<Boolean>,
        action: String?
    ) {
        var eventActionName: String? = null
        when (action) {
            "TAG_BENEFICIARIES" -> {
                fileDetailsViewModel.showBeneficiaryDetails(taskReviewViewModel.getIntentDto())
                activeDialogState.value = true
                eventActionName = "View beneficiaries"
            }

            "TAG_DISTRIBUTIONS" -> {
                fileDetailsViewModel.showClosureDistributions(taskReviewViewModel.getIntentDto())
                activeDialogState.value = true
                eventActionName = "View distributions"
            }

            "TAG_FILE_PAYMENT_DETAILS" -> {
                // Only ABA and BPAY file events get a name; other event types give null, so the
                // sheet still opens but no click is tracked.
                eventActionName =
                    when (taskReviewViewModel.getIntentDto()?.eventNameEnum) {
                        MboTaskDetailsIntentDto.EventName.ABA_FILE -> "ABA file details"
                        MboTaskDetailsIntentDto.EventName.BPAY_FILE -> "BPAY file details"
                        else -> null
                    }
                fileDetailsViewModel.loadFileDetails(taskReviewViewModel.getIntentDto())
                activeDialogState.value = true
            }

            "TAG_WITHDRAWALS" -> {
                fileDetailsViewModel.loadFileDetails(taskReviewViewModel.getIntentDto())
                activeDialogState.value = true
                eventActionName = "View withdrawals"
            }

            "TAG_GROUP_PAYMENT" -> {
                fileDetailsViewModel.loadFileDetails(taskReviewViewModel.getIntentDto())
                activeDialogState.value = true
                eventActionName = "Group payment details"
            }

            else -> {
                Logger.d("Cannot find handler for field tag:$action")
            }
        }

        // A single tracking call covers all tags, sent only when the branch above chose an action
        // name.
        if (eventActionName != null) {
            analytics.trackScreenClick(
                eventActionName,
                ScreenName.TASK_DETAILS.label,
                listOf(
                    "channel" to "Business Banking",
                    "additional_information" to getAdditionalInformation()
                )
            )
        }
    }

    /**
     * The challenge result returns through authenticatorLauncher, which forwards it to the review
     * view model's onMfaResult.
     */
    private fun launchMfaChallenge(activityId: String, action: String, mac: String?) {
        val intent = ValrevanMfaChallengeActivity.createIntent(this, activityId, action, mac = mac)
        activityLauncher.launch(this, intent, authenticatorLauncher)
    }
}
