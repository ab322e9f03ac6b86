/*
 * Checks how LottieHelperImpl splits a colour entry's keypath in light mode. The entry "card.Fill
 * 1.Color" becomes the list ["card", "Fill 1"], so its last dot-separated part does not stay in
 * the keypath.
 */
package au.com.valrevan.lottie.model

import analytics2.NoOpAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import serialization2.GsonSerializer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LottieHelperImplTest {

    @Test
    fun aDottedKeypathSplitsIntoItsParts() {
        val json = """[{"keypath":"card.Fill 1.Color","light":"#FFFFFF","dark":"#2B2B2B"}]"""
        val updates = LottieHelperImpl(NoOpAnalytics(), GsonSerializer())
            .getUpdatedColours(json.byteInputStream(), isDarkMode = false)
        assertEquals(listOf("card", "Fill 1"), updates.single().keypath)
    }
}
