package au.com.valrevan.launch

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.banking.login.view.activity.LoginRegisterMacActivityV2
import au.com.valrevan.launch.view.activity.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The welcome screen's "Log in" link: a tap on its keyword opens the customer-number login
 * screen, which starts through its own component and shows the login form.
 */
@RunWith(RobolectricTestRunner::class)
class WelcomeLoginTest {

    @Test
    fun logInLinkOpensTheLoginScreen() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()

        val link = textViews(welcome.window.decorView).first { view ->
            (view.text as? Spanned)?.getSpans(0, view.text.length, ClickableSpan::class.java)?.isNotEmpty() == true
        }
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).first().onClick(link)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val next = shadowOf(app).nextStartedActivity
        assertEquals(LoginRegisterMacActivityV2::class.java.name, next.component!!.className)
        val login: Activity = Robolectric.buildActivity(LoginRegisterMacActivityV2::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(textViews(login.window.decorView).any { it.isShown })
    }

    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
