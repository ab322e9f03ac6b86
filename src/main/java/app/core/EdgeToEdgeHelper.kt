package app.core

import O1.e_2
import Y1.F0_2
import Y1.b0_2
import Y1.h0_2
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.activity.ComponentActivity

/**
 * Colour-resource form of applyEdgeToEdge. The navigation colour defaults to the status colour, so
 * one resource can tint both bars.
 */
fun ComponentActivity.applyColorRes(
    @ColorRes withColorStatus: Int,
    @ColorRes withColorNavigation: Int = withColorStatus,
    contentBehindStatusBar: Boolean = false,
    contentBehindNavBar: Boolean = false
) {
    applyEdgeToEdge(
        M1.a_2.c(this, withColorStatus),
        M1.a_2.c(this, withColorNavigation),
        contentBehindStatusBar,
        contentBehindNavBar
    )
}

fun ComponentActivity.applyEdgeToEdge(
    @ColorInt bgColorStatus: Int,
    @ColorInt bgColorNavigation: Int = bgColorStatus,
    contentBehindStatusBar: Boolean = false,
    contentBehindNavBar: Boolean = false
) {
    // The padding is read once, outside the listener, so every inset pass adds insets to the
    // original padding rather than to the result of the previous pass.
    val rootView = window.decorView
    // Existing padding, used as the base to which the insets are added.
    val paddingTop = rootView.paddingTop
    val paddingBottom = rootView.paddingBottom

    val statusNavBar = StatusNavBarDrawable(
        bgColorStatus = bgColorStatus,
        bgColorNavigation = bgColorNavigation
    )
    // Set as the decor view's foreground so the bar colours draw over content in the bar areas.
    // The heights come from the listener below.
    rootView.foreground = statusNavBar

    h0_2.d(rootView)

    // This attaches a listener to the inset notifications, applying the relevant paddings as it
    // goes.
    b0_2.H0(rootView) { view, insets ->
        val systemBars = insets.f(F0_2.p_2.i())

        // Apply padding so the bars don't obscure the content (unless requested otherwise).
        view.setPadding(
            view.paddingLeft,
            if (!contentBehindStatusBar) paddingTop + systemBars.b else paddingTop,
            view.paddingRight,
            if (!contentBehindNavBar) paddingBottom + systemBars.d else paddingBottom
        )

        // Provide the info to the status/nav bar drawable.
        statusNavBar.setStatusBarHeight(systemBars.b)
        statusNavBar.setNavigationBarHeight(systemBars.d)

        // Read from the incoming insets before they are rebuilt. For example, a nav bar bottom of
        // 48 with a system bar bottom of 48 already padded is passed on as 48 - 48 = 0.
        val navigationBars = insets.f(F0_2.p_2.d())
        // Builds the insets the listener returns. Edges already turned into padding above become
        // 0, so they are not applied a second time.
        F0_2.a_2(insets)
            // Keep only the bar insets that were not already applied as padding.
            .b(
                F0_2.p_2.i(),
                e_2.c(
                    systemBars.a,
                    if (contentBehindStatusBar) systemBars.b else 0,
                    systemBars.c,
                    if (contentBehindNavBar) systemBars.d else 0
                )
            )
            .b(
                F0_2.p_2.d(),
                // Compensate based on the new shift (or lack thereof) for the status and nav bars
                e_2.a(
                    e_2.e,
                    e_2.c(
                        navigationBars.a,
                        if (contentBehindStatusBar) navigationBars.b else navigationBars.b - systemBars.b,
                        navigationBars.c,
                        if (contentBehindNavBar) navigationBars.d else navigationBars.d - systemBars.d
                    )
                )
            )
            .a()
    }
}

/**
 * The same calls for code that names the helper: each hands on to the extension of the same kind
 * above. The navigation bar colour defaults to the status bar colour.
 */
object EdgeToEdgeHelper {

    @JvmStatic
    @JvmOverloads
    fun applyColorRes(
        activity: ComponentActivity,
        @ColorRes statusBarColorRes: Int,
        @ColorRes navBarColorRes: Int = statusBarColorRes,
        contentBehindStatusBar: Boolean = false,
        contentBehindNavBar: Boolean = false
    ) {
        activity.applyColorRes(statusBarColorRes, navBarColorRes, contentBehindStatusBar, contentBehindNavBar)
    }

    @JvmStatic
    @JvmOverloads
    fun applyEdgeToEdge(
        activity: ComponentActivity,
        @ColorInt statusBarColor: Int,
        @ColorInt navBarColor: Int = statusBarColor,
        contentBehindStatusBar: Boolean = false,
        contentBehindNavBar: Boolean = false
    ) {
        activity.applyEdgeToEdge(statusBarColor, navBarColor, contentBehindStatusBar, contentBehindNavBar)
    }

    /** Tints the status and navigation bars with colour resources. */
    @JvmStatic
    fun applyColors(activity: ComponentActivity, @ColorRes statusBarColorRes: Int, @ColorRes navBarColorRes: Int) {
        applyColorRes(activity, statusBarColorRes, navBarColorRes)
    }

    /** Tints the status and navigation bars with colour resources. */
    @JvmStatic
    fun setSystemBarColors(activity: ComponentActivity, @ColorRes statusBarColorRes: Int, @ColorRes navBarColorRes: Int) {
        applyColorRes(activity, statusBarColorRes, navBarColorRes)
    }

    /** Tints the status bar, and the navigation bar with it, with colour resources. */
    @JvmStatic
    fun applyStatusBarColor(activity: ComponentActivity, @ColorRes statusBarColorRes: Int, @ColorRes navBarColorRes: Int) {
        applyColorRes(activity, statusBarColorRes, navBarColorRes)
    }
}
