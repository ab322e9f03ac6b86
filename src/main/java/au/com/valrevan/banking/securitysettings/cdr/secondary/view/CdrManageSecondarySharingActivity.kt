/*
 * Shows an account's secondary users and lets the user turn each user's data sharing on or off,
 * using Compose screens hosted by this Activity. onCreate injects two ViewModel factories, reads
 * the account from the Intent extras, sets the Compose content and asks the sharing ViewModel to
 * load the users. A two-route NavHost starts on the user list, or on a full-screen error,
 * depending on the sharing ViewModel's state. Tapping Manage stores the chosen user in a field and
 * navigates to the change route, which calls the permission ViewModel. When that ViewModel reports
 * a result, the change route resets it, reloads the list with the result and pops back, and the
 * list shows a snackbar whenever its state carries a change result.
 */
package au.com.valrevan.banking.securitysettings.cdr.secondary.view

import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreenView
import analytics2.createScreenViewData

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import app.analytics4.ScreenName
import app.analytics4.ScreenView

import app.analytics5.MeltaTecComposeContext
import app.analytics5.Screen

import app.ui.theme.MqTheme

import app.ui.util.cardShadow

import au.com.valrevan.view.BaseActivity

import icons.IconResources

import app.util3.getAppComponent
import app.cdr.consent.CdrSecurityComponent
import app.util3.ViewModelFactory2

import javax.inject.Inject

import logging.Logger as Log

import app.compose.AlertCard
import app.compose.FullScreenError
import app.compose.toAnnotatedString

import mqui.compose.ButtonVariant
import mqui.compose.Dimension
import mqui.compose.Emphasis
import mqui.compose.MqButton
import mqui.compose.MqDivider
import mqui.compose.MqPill
import mqui.compose.Tone
import mqui.compose.WidthMode

import securitysettings.R

import app.cdr.secondary.CdrChangeUserPermissionViewModel
import app.cdr.secondary.CdrSecondarySharingState
import app.cdr.secondary.CdrSecondarySharingViewModel
import app.cdr.secondary.SecondaryUser

/**
 * Keeps the account identity and the user picked for a change in activity fields, so both
 * navigation routes read the same values without passing them as route arguments.
 */
class CdrManageSecondarySharingActivity : BaseActivity() {
    /**
     * Set by the CdrSecurityComponent injection at the start of onCreate, and read by the
     * viewModels delegate below on first access, so the ViewModel must not be touched before
     * injection.
     */
    @Inject
    lateinit var cdrSecondarySharingViewModelFactory: ViewModelFactory2<CdrSecondarySharingViewModel>

    /**
     * Injected in the same step as the sharing factory and read lazily by the
     * changePermissionViewModel delegate.
     */
    @Inject
    lateinit var cdrChangeUserPermissionViewModelFactory: ViewModelFactory2<CdrChangeUserPermissionViewModel>

    /**
     * Required extra: onCreate throws if it is absent, and every load and every permission change
     * passes it.
     */
    private lateinit var accountResourceId: String
    /**
     * Shown as header text on the list screen; a missing extra becomes an empty string, so the
     * line is blank instead of the screen failing.
     */
    private lateinit var accountName: String
    private lateinit var accountNumber: String
    /**
     * Set by a tile click just before navigating to the updating route, and read by
     * CdrChangePermissionScreen; composing that route before any tile has set it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var secondaryUserToChangePermission: SecondaryUser

    /**
     * Scoped to this Activity, so the listing route and the updating route share one instance and
     * one uiState.
     */
    private val secondarySharingViewModel by viewModels<CdrSecondarySharingViewModel> {
        cdrSecondarySharingViewModelFactory
    }

    private val changePermissionViewModel by viewModels<CdrChangeUserPermissionViewModel> {
        cdrChangeUserPermissionViewModelFactory
    }

    /**
     * Builds the nav graph with a remembered controller whose start destination is the listing
     * route; the updating route is reached only from a user tile's Manage button.
     */
    @Composable
    fun CdrManageSecondaryUsers() {
        val navController = rememberNavController()

        NavHost(
            navController = navController,
            startDestination = SharingRoute.ListingRoute.route
        ) {
            composable(SharingRoute.ListingRoute.route) {
                // uiState is read during composition, so this route redraws whenever the ViewModel
                // replaces the state, switching between the list and the error screen.
                when (val viewState = secondarySharingViewModel.uiState) {
                    is CdrSecondarySharingState.ListSecondaryUsers -> {
                        // Sets the analytics screen context, then records the screen view through
                        // both analytics APIs around drawing the list.
                        MeltaTecComposeContext(contextName = Screen.m_cdr_secondary_user_mgmt)
                        analytics.trackScreenView(AnalyticsScreenView("cdr_secondary_sharing_mgmt"))
                        CdrListSecondaryUsersScreen(
                            navController,
                            viewState
                        )
                        ScreenView(
                            analytics,
                            ScreenName.CDR_SECONDARY_USER_MGT.label.createScreenViewData()
                        )
                    }

                    is CdrSecondarySharingState.FullScreenError -> {
                        // The error screen offers a retry that reloads the same account, or a way
                        // out of the activity.
                        CdrFullScreenErrorScreen(viewState)
                    }
                }
            }

            // Reached only after a tile click has stored secondaryUserToChangePermission.
            composable(SharingRoute.UpdatingRoute.route) {
                CdrChangePermissionScreen(navController)
            }
        }
    }

    /**
     * Draws the account header, one tile per secondary user and a progress overlay while the state
     * asks for one; a non-null changePermissionSucceeded in the state is shown as a snackbar
     * alert.
     */
    @Composable
    fun CdrListSecondaryUsersScreen(
        navController: NavController,
        uiState: CdrSecondarySharingState.ListSecondaryUsers
    ) {
        MqTheme {
            Scaffold(
                topBar = {
                    CdrTopBar(stringResource(R.string.cdr_secondary_sharing_title)) {
                        // The back arrow closes the whole activity, because this is the start
                        // destination and has nothing beneath it.
                        finish()
                    }
                },
                snackbarHost = {
                    val requestedParam = uiState.changePermissionSucceeded
                    val snackbarHostState = remember { SnackbarHostState() }
                    SnackbarHost(hostState = snackbarHostState) {
                        // The snackbar data is ignored: the host draws the result alert built from
                        // requestedParam, so the empty message passed below is never shown.
                        CdrChangeUserPermissionAlerts(requestedParam)
                    }
                    if (requestedParam != null) {
                        // Shows the permission change result once it is available
                        LaunchedEffect(this) {
                            // showSnackbar suspends until the snackbar is dismissed, using the
                            // short default duration, and it is started only when the state
                            // carries a result.
                            snackbarHostState.showSnackbar(message = "")
                        }
                    }
                },
                backgroundColor = MqTheme.colors.appBarBackground,
                content = { paddingValues ->
                    Log.debug(paddingValues.toString())
                    Box {
                        // Side and bottom insets are fixed values here; the header's own top
                        // padding supplies the space below the top bar.
                        LazyColumn(modifier = Modifier.padding(24.dp, 0.dp, 24.dp, 24.dp)) {
                            item {
                                Column {
                                    Text(
                                        modifier = Modifier.padding(0.dp, 24.dp, 0.dp, 0.dp),
                                        text = stringResource(R.string.cdr_secondary_sharing_info_title),
                                        color = MqTheme.colors.textPrimary,
                                        style = MqTheme.typography.subheading
                                    )
                                    Text(
                                        modifier = Modifier.padding(0.dp, 4.dp, 0.dp, 0.dp),
                                        text = stringResource(R.string.cdr_secondary_sharing_info_description),
                                        color = MqTheme.colors.textPrimary,
                                        style = MqTheme.typography.bodyRegular
                                    )

                                    Text(
                                        modifier = Modifier.padding(0.dp, 32.dp, 0.dp, 0.dp),
                                        text = accountName,
                                        color = MqTheme.colors.textPrimary,
                                        style = MqTheme.typography.bodyStrong
                                    )
                                    Text(
                                        modifier = Modifier.padding(0.dp, 4.dp, 0.dp, 0.dp),
                                        text = accountNumber,
                                        color = MqTheme.colors.textPrimary,
                                        style = MqTheme.typography.bodySecondary
                                    )

                                    MqDivider(
                                        modifier = Modifier.padding(0.dp, 12.dp, 0.dp, 24.dp),
                                    )

                                    Text(
                                        text = stringResource(R.string.cdr_secondary_sharing_select_user_title),
                                        color = MqTheme.colors.textPrimary,
                                        style = MqTheme.typography.subtitle
                                    )
                                }
                            }

                            // Users are ordered by name with String's case-sensitive comparison,
                            // so "Zoe" comes before "adam"; each user becomes its own lazy item.
                            for (user in uiState.secondaryUsers.sortedBy { secondaryUser -> secondaryUser.name }) {
                                item {
                                    CdrSecondaryUserTile(user) {
                                        // This must be stored before navigating, because the
                                        // updating route takes its user from this field and not
                                        // from the route.
                                        secondaryUserToChangePermission = user
                                        navController.navigate(route = SharingRoute.UpdatingRoute.route)
                                    }
                                }
                            }
                        }

                        // Drawn after the LazyColumn inside the Box, so the centred spinner sits
                        // on top of the list.
                        if (uiState.showProgressBar) {
                            ProgressIndicator()
                        }
                    }
                }
            )
        }
    }

    /**
     * Works in two modes on each composition. When the permission ViewModel holds a result, it
     * hands that result back to the list and leaves. Otherwise it shows the confirmation page for
     * secondaryUserToChangePermission.
     */
    @Composable
    fun CdrChangePermissionScreen(navController: NavHostController) {
        // A non-null value means the change has finished; the true or false value is passed to
        // getSecondaryUsers together with the account.
        changePermissionViewModel.uiState.changePermissionSucceeded?.let {
            // Resetting comes first so that the next visit to this route opens in confirmation
            // mode, instead of popping straight back on the old result.
            changePermissionViewModel.resetUiState()
            secondarySharingViewModel.getSecondaryUsers(accountResourceId, it)
            // Pops back to the listing route, which then composes with whatever state the reload
            // produces.
            navController.popBackStack()
        } ?: run {
            // The page offers the opposite of the user's current state. For example, a user with
            // isEnabled true gives enable false, so the disable texts, button label and analytics
            // names are used.
            val enable = !secondaryUserToChangePermission.isEnabled

            if (enable) {
                analytics.trackScreenView(AnalyticsScreenView("cdr_secondary_sharing_mgmt_enable"))
            } else {
                analytics.trackScreenView(AnalyticsScreenView("cdr_secondary_sharing_mgmt_disable"))
            }

            if (enable) {
                MeltaTecComposeContext(contextName = Screen.m_cdr_secondary_user_mgmt_enable)

            } else {
                MeltaTecComposeContext(contextName = Screen.m_cdr_secondary_user_mgmt_disable)

            }

            // Remembered within this route's composition, so it starts false on each visit. A
            // click sets it to true to show the spinner, and it is not reset here; the spinner
            // goes away when a result makes this route pop.
            val isProcessing = remember { mutableStateOf(false) }
            // The screen-view label follows the same enable flag as the analytics calls above.
            ScreenView(
                analytics,
                (
                    if (enable) {
                        ScreenName.CDR_SECONDARY_USER_MGT_ENABLE.label
                    } else {
                        ScreenName.CDR_SECONDARY_USER_MGT_DISABLE.label
                    }
                ).createScreenViewData()
            )

            Scaffold(
                topBar = {
                    CdrTopBar(stringResource(R.string.cdr_secondary_sharing_change_permission_title)) {
                        // Leaving without confirming reloads the list with a null result, so no
                        // change alert is asked for.
                        secondarySharingViewModel.getSecondaryUsers(accountResourceId, null)
                        navController.navigateUp()
                    }
                },
                bottomBar = {
                    MqTheme {
                        Box(
                            modifier = Modifier
                                .cardShadow(MqTheme.shadows.medium)
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .background(MqTheme.colors.defaultBackground)
                                .padding(32.dp)
                        ) {
                            // Each press records an analytics event named for the direction, shows
                            // the spinner and asks the permission ViewModel to change the stored
                            // user for this account.
                            MqButton(
                                label = if (enable) stringResource(R.string.cdr_secondary_sharing_enable)
                                else stringResource(R.string.cdr_secondary_sharing_disable),
                                onClick = {
                                    if (enable) {
                                        analytics.trackEvent(AnalyticsEvent("cdr_secondary_sharing_mgmt_enable_change"))
                                    } else {
                                        analytics.trackEvent(AnalyticsEvent("cdr_secondary_sharing_mgmt_disablechange"))
                                    }

                                    isProcessing.value = true
                                    changePermissionViewModel.changeSecondaryUserPermission(
                                        accountResourceId,
                                        secondaryUserToChangePermission
                                    )
                                }
                            )
                        }
                    }
                },
                backgroundColor = MqTheme.colors.appBarBackground,
                content = { paddingValues ->
                    Log.debug("paddingValues $paddingValues")
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(bottom = paddingValues.calculateBottomPadding())
                            .verticalScroll(rememberScrollState())
                    ) {
                        // The explanatory text block covers what will change, what the user must
                        // do and a warning; each text with enable and disable variants follows the
                        // enable flag.
                        Column(
                            modifier = Modifier.padding(
                                start = 24.dp,
                                end = 24.dp,
                                bottom = 24.dp
                            ),
                        ) {
                            Text(
                                modifier = Modifier.padding(0.dp, 24.dp, 0.dp, 0.dp),
                                text = if (enable) stringResource(R.string.cdr_secondary_sharing_enabling_title)
                                else stringResource(R.string.cdr_secondary_sharing_disabling_title),
                                color = MqTheme.colors.textPrimary,
                                style = MqTheme.typography.subtitle
                            )
                            Text(
                                modifier = Modifier.padding(0.dp, 24.dp, 0.dp, 0.dp),
                                text = stringResource(R.string.cdr_secondary_sharing_account_info_title),
                                color = MqTheme.colors.textPrimary,
                                style = MqTheme.typography.body
                            )
                            Text(
                                modifier = Modifier.padding(0.dp, 8.dp, 0.dp, 0.dp),
                                text = if (enable) stringResource(R.string.cdr_secondary_sharing_enable_description)
                                else stringResource(R.string.cdr_secondary_sharing_disable_description),
                                color = MqTheme.colors.textPrimary,
                                style = MqTheme.typography.bodyRegular
                            )
                            Text(
                                modifier = Modifier.padding(0.dp, 24.dp, 0.dp, 0.dp),
                                text = stringResource(R.string.cdr_secondary_sharing_action_title),
                                color = MqTheme.colors.textPrimary,
                                style = MqTheme.typography.body
                            )
                            Text(
                                modifier = Modifier.padding(0.dp, 8.dp, 0.dp, 0.dp),
                                text = if (enable) stringResource(R.string.cdr_secondary_sharing_enable_instruction)
                                else stringResource(R.string.cdr_secondary_sharing_disable_instruction),
                                color = MqTheme.colors.textPrimary,
                                style = MqTheme.typography.bodyRegular
                            )
                            Text(
                                modifier = Modifier.padding(0.dp, 24.dp, 0.dp, 0.dp),
                                text = stringResource(R.string.cdr_secondary_sharing_warning_description),
                                color = MqTheme.colors.textPrimary,
                                style = MqTheme.typography.body
                            )
                            Text(
                                modifier = Modifier.padding(0.dp, 8.dp, 0.dp, 0.dp),
                                text = stringResource(R.string.cdr_secondary_sharing_warning),
                                color = MqTheme.colors.textPrimary,
                                style = MqTheme.typography.bodyRegular
                            )
                        }

                        // Drawn below the texts inside the scrolling column while the change
                        // request is in flight.
                        if (isProcessing.value) {
                            ProgressIndicator()
                        }
                    }
                }
            )
        }
    }

    /**
     * Injection runs before super.onCreate, so the factory fields are set before any later step
     * here, or a lazily created ViewModel, reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        CdrSecurityComponent.builder()
            .setDependencies(getAppComponent())
            .build()
            .injectManageSecondarySharing(this)
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)

        // requireNotNull throws IllegalArgumentException if the extra is missing, which ends the
        // launch; createIntent always supplies this extra.
        accountResourceId = requireNotNull(intent.getStringExtra("KEY_ACCOUNT_RESOURCE_ID"))
        // createIntent accepts a null name and number; orEmpty turns a null into an empty string
        // for display.
        accountName = intent.getStringExtra("KEY_ACCOUNT_NAME").orEmpty()
        accountNumber = intent.getStringExtra("KEY_ACCOUNT_NUMBER").orEmpty()

        setContent {
            CdrManageSecondaryUsers()
        }

        // The first load uses the one-argument form and starts after setContent, so the list shows
        // the ViewModel's current state until the load updates it.
        secondarySharingViewModel.getSecondaryUsers(accountResourceId)
    }

    /**
     * Draws nothing for null. True gives a success icon, the positive colour and the enable
     * message; false gives an info icon, the info accent and the disable message, both inside an
     * elevated card.
     */
    @Composable
    fun CdrChangeUserPermissionAlerts(requestedParam: Boolean?) {
        if (requestedParam != null) {
            val iconColor = if (requestedParam) {
                MqTheme.colors.positive
            } else {
                MqTheme.colors.infoAccent
            }
            val iconResId = if (requestedParam) IconResources.ic_success else IconResources.ic_info
            val headline = stringResource(
                if (requestedParam) R.string.cdr_secondary_sharing_success_enable
                else R.string.cdr_secondary_sharing_success_disable
            ).toAnnotatedString()
            Card(
                modifier = Modifier.padding(24.dp),
                backgroundColor = MqTheme.colors.defaultBackground,
                elevation = 6.dp
            ) {
                AlertCard(
                    text = headline,
                    icon = iconResId,
                    backgroundColor = MqTheme.colors.defaultBackground,
                    accentColor = iconColor,
                    textColor = MqTheme.colors.alertText
                )
            }
        }
    }

    /**
     * Both the back button and close finish the activity, while try again repeats the first load
     * for the same account.
     */
    @Composable
    fun CdrFullScreenErrorScreen(fullScreenError: CdrSecondarySharingState.FullScreenError) {
        FullScreenError(
            errorTitle = stringResource(R.string.cdrsecondarysharing_error_title),
            errorMessage = stringResource(R.string.cdrsecondarysharing_error_message),
            actionButtonText = stringResource(R.string.cdrsecondarysharing_error_back_btn),
            onClickActionButton = {
                finish()
            },
            secondaryButtonText = stringResource(R.string.try_again),
            onClickSecondaryAction = {
                secondarySharingViewModel.getSecondaryUsers(accountResourceId)
            },
            topBarActionText = stringResource(R.string.close),
            onClickTopBarAction = {
                finish()
            }
        )
    }

    /**
     * Builds one row per user: a profile icon, the name above a sharing status pill, and a Manage
     * text button that runs onClickManage.
     */
    @Composable
    fun CdrSecondaryUserTile(secondaryUser: SecondaryUser, onClickManage: () -> Unit) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
        ) {
            Icon(
                painter = painterResource(IconResources.ic_profile),
                contentDescription = "profile",
                tint = MqTheme.colors.textPrimary
            )

            Spacer(modifier = Modifier.width(16.dp))

            Column {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // weight(1f) gives the name column the width left over after the button, which
                    // keeps Manage at the row's end even when a name is long.
                    Column(modifier = Modifier.fillMaxWidth().weight(1f)) {
                        Text(
                            text = secondaryUser.name,
                            color = MqTheme.colors.textPrimary,
                            style = MqTheme.typography.paragraph
                        )

                        Spacer(modifier = Modifier.height(4.dp))

                        // An enabled user gets a subtle info-toned pill, and any other user gets a
                        // default pill, both at size S.
                        if (secondaryUser.isEnabled) {
                            MqPill(
                                label = stringResource(R.string.cdr_secondary_sharing_status_sharing),
                                emphasis = Emphasis.SUBTLE,
                                tone = Tone.INFO,
                                size = Dimension.S
                            )
                        } else {
                            MqPill(
                                label = stringResource(R.string.cdr_secondary_sharing_status_not_sharing),
                                emphasis = Emphasis.DEFAULT,
                                tone = Tone.DEFAULT,
                                size = Dimension.S
                            )
                        }
                    }

                    MqButton(
                        width = WidthMode.FLUID,
                        label = stringResource(R.string.cdr_secondary_sharing_button_manage),
                        variant = ButtonVariant.TEXT,
                        iconTrailing = true,
                        icon = IconResources.ic_chevron_right,
                        onClick = onClickManage
                    )
                }

                MqDivider(
                    modifier = Modifier.padding(0.dp, 16.dp, 0.dp, 0.dp)
                )
            }
        }
    }

    /**
     * Shared by both routes: the caller decides what back does, closing the activity on the list
     * or returning to the list from the change page.
     */
    @Composable
    fun CdrTopBar(text: String, onClickBack: () -> Unit) {
        TopAppBar(
            backgroundColor = MqTheme.colors.appBarBackground,
            elevation = 0.dp
        ) {
            IconButton(onClick = onClickBack) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
            Text(
                text = text,
                color = MqTheme.colors.textPrimary,
                style = MqTheme.typography.heading
            )
        }
    }

    /**
     * Fills all the space it is given and centres the spinner, so it covers the content it is
     * drawn over.
     */
    @Composable
    fun ProgressIndicator() {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier.fillMaxSize()
        ) {
            CircularProgressIndicator(
                color = MqTheme.colors.positive
            )
        }
    }

    companion object {
        /**
         * Builds the launch Intent. Its extra keys must match the ones read in onCreate, and a
         * null name or number is stored as null and read back as an empty string.
         */
        fun createIntent(
            context: Context,
            accountResourceId: String,
            accountName: String?,
            accountNumber: String?
        ): Intent {
            return Intent(
                context,
                CdrManageSecondarySharingActivity::class.java
            ).apply {
                putExtra("KEY_ACCOUNT_RESOURCE_ID", accountResourceId)
                putExtra("KEY_ACCOUNT_NAME", accountName)
                putExtra("KEY_ACCOUNT_NUMBER", accountNumber)
            }
        }
    }
}
