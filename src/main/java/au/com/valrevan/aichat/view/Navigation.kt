package au.com.valrevan.aichat.view

import androidx.navigation.NavHostController
import androidx.navigation.PopUpToBuilder
import app.chat6.PopUpDest
import app.chat.log.ChatLogger

/**
 * This is shared by both files in this package.
 */
internal val log = ChatLogger("ChatActivity")

/**
 * pop up to CHAT with inclusive = true
 */
private fun popUpToChatInclusive(popUpTo: PopUpToBuilder) {
    popUpTo.inclusive = true // Pop CHAT inclusive
} //popUpToChatInclusive

/**
 * pop up to FEEDBACK with inclusive = true
 */
private fun popUpToFeedbackInclusive(popUpTo: PopUpToBuilder) {
    popUpTo.inclusive = true
} //popUpToFeedbackInclusive

/**
 * pop up to the previous destination with inclusive = true
 */
private fun popUpToBeforeCurrent(popUpTo: PopUpToBuilder) {
    popUpTo.inclusive = true
} //popUpToBeforeCurrent

/**
 * pop up to ENTRY with inclusive = true
 */
private fun popUpToEntryInclusive(popUpTo: PopUpToBuilder) {
    popUpTo.inclusive = true
} //popUpToEntryInclusive

/**
 * pop up to ENTRY, keeping ENTRY on the stack
 */
private fun popUpToEntryExclusive(popUpTo: PopUpToBuilder) {
    // inclusive = false pops everything above the anchor but keeps the anchor itself.
    popUpTo.inclusive = false
} //popUpToEntryExclusive

/**
 * pop up to INTRO with inclusive = true
 */
private fun popUpToIntroInclusive(popUpTo: PopUpToBuilder) {
    popUpTo.inclusive = true
} //popUpToIntroInclusive

/**
 * pop up to HELP with inclusive = true
 */
private fun popUpToHelpInclusive(popUpTo: PopUpToBuilder) {
    popUpTo.inclusive = true
} //popUpToHelpInclusive

/**
 * pop up to HELP, keeping HELP on the stack
 */
private fun popUpToHelpExclusive(popUpTo: PopUpToBuilder) {
    popUpTo.inclusive = false
} //popUpToHelpExclusive

/**
 * Format a navigation route for destinations with a single argument.
 */
internal fun routeWithArgs(
    navController: NavHostController,
    dest: Pair<ChatScreen, Any>,
): Pair<NavHostController, String> {
    // For example, a destination of CHAT with "42" gives "CHAT/42", which matches the "CHAT/{sId}"
    // template.
    val route = "${dest.first}/${dest.second}"
    return navController to route
} //routeWithArgs

/**
 * Get the route string for a destination with no args.
 */
internal fun routeName(
    navController: NavHostController,
    dest: ChatScreen
): Pair<NavHostController, String> {
    return navController to dest.name
} //routeName


/**
 *  Pop the back stack by a given number of steps, but never exceed the available back stack.
 *  If backstack exhausted before we run out of backSteps, then we finish the activity.
 */
internal fun popBack(navController: NavHostController, backSteps: Int = 1) {
    // Zero or negative steps leave the stack untouched.
    if (backSteps > 0) {
        var remaining = backSteps
        var ok = true
        // The loop stops at the first pop that returns false, and any steps left over are dropped.
        while (remaining > 0 && ok) {
            ok = navController.popBackStack()
            remaining--
        }
        // ok is false only when a pop failed. The activity finishes only if the controller's
        // context is a ChatActivity.
        if (!ok) {
            log.formatMessage("Q_AT_NB No more screens in the back stack; finishing the activity")
            // Close the activity when the back stack is empty
            ((navController.context) as? ChatActivity)?.finish()
        }
    }
} //popBack

/**
 * Pop one step and navigate to a destination (destructive move).
 */
internal fun navigateToDestination(
    navController: NavHostController,
    dest: ChatScreen,
    inclusive: Boolean = false
) {
    val route = when (dest) {
        ChatScreen.CHAT -> "CHAT/{sId}"
        ChatScreen.FEEDBACK -> "FEEDBACK/{sId}"
        ChatScreen.ENDED_CHAT -> "ENDED_CHAT/{sId_title}"
        ChatScreen.ERROR -> "ERROR/{errorId}"
        else -> dest.name
    }
    // Try to pop back to an existing instance of the same route
    val popped = navController.popBackStack(route, inclusive)
    if (popped) {
        log.formatMessage("Q_AT_BT Popped back to existing $route (inclusive=$inclusive)")
        return
    }
    // Routes that need an argument cannot be opened fresh from here without one
    if (route != dest.name) {
        log.formatMessage("Q_AT_BT No existing $route on the back stack; staying on current screen")
        return
    }
    // Fallback: remove current top (if any) and navigate fresh to the target
    navController.popBackStack()
    // This navigates by the bare name with no argument appended.
    navController.navigate(dest.name)
    log.formatMessage("Q_AT_BT Navigated to ${dest.name}")
}

/**
 * Navigate to a route with potential pre-navigation popUpTo behavior.
 * Pops an existing instance of the route's destination inclusively before navigating,
 * then sets the popUpTo anchor given by popUpDest.
 */
internal fun navigateWithPopUp(
    it: Pair<NavHostController, String>,
    popUpDest: PopUpDest
) {
    val (navController, route) = it
    // The prefix before the first slash picks the template, so "CHAT/42" maps to "CHAT". An
    // existing instance is removed inclusively, which lets the new argument replace it. A false
    // result is ignored when none exists.
    when (route.substringBefore("/")) {
        "CHAT" -> navController.popBackStack("CHAT/{sId}", true)
        "FEEDBACK" -> navController.popBackStack("FEEDBACK/{sId}", true)
        "ENDED_CHAT" -> navController.popBackStack("ENDED_CHAT/{sId_title}", true)
        "ERROR" -> navController.popBackStack("ERROR/{errorId}", true)
        else -> {}
    }
    navController.navigate(route) {
        // This avoids stacking a second copy when the destination is already on top.
        launchSingleTop = true
        when (popUpDest) {
            PopUpDest.BEFORE_CHAT -> this.popUpTo("CHAT/{sId}") { popUpToChatInclusive(this) }
            PopUpDest.BEFORE_ENTRY -> this.popUpTo("ENTRY") { popUpToEntryInclusive(this) }
            PopUpDest.ENTRY -> this.popUpTo("ENTRY") { popUpToEntryExclusive(this) }
            PopUpDest.CURRENT -> {}
            PopUpDest.BEFORE_INTRO -> this.popUpTo("INTRO") { popUpToIntroInclusive(this) }
            PopUpDest.BEFORE_HELP -> this.popUpTo("HELP") { popUpToHelpInclusive(this) }
            PopUpDest.HELP -> this.popUpTo("HELP") { popUpToHelpExclusive(this) }
            PopUpDest.BEFORE_FEEDBACK -> this.popUpTo("FEEDBACK/{sId}") { popUpToFeedbackInclusive(this) }
            PopUpDest.BEFORE_CURRENT -> {
                // This is read while the options are built, before the new entry is pushed and
                // after the pre-pop above.
                val prevRoute = navController.previousBackStackEntry?.destination?.route
                // It is null when only one entry remains. In that case no popUpTo is set.
                if (prevRoute != null) this.popUpTo(prevRoute) { popUpToBeforeCurrent(this) }
            }
            PopUpDest.NA -> {}
        }
    }
}
