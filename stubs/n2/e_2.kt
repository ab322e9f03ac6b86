// Stands for androidx.emoji2.text.FontRequestEmojiCompatConfig.
package n2

import android.content.Context
import androidx.core.provider.FontRequest
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig

/** The renamed form of FontRequestEmojiCompatConfig: it is one, with the renamed members handing on. */
open class e_2(context: Context, request: FontRequest) : FontRequestEmojiCompatConfig(context, request) {
    /** registerInitCallback. */
    fun a(initCallback: EmojiCompat.InitCallback): e_2 {
        registerInitCallback(initCallback)
        return this
    }

    /** setReplaceAll. */
    fun b(replaceAll: Boolean): e_2 {
        setReplaceAll(replaceAll)
        return this
    }
}
