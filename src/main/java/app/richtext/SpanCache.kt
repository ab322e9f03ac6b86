/*
 * Hands out one span per link or URL annotation and reuses it for later requests with an equal
 * key. Each of the three maps is weak-keyed, so an entry lives only while its annotation or range
 * key is still referenced elsewhere.
 */
package app.richtext

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import java.util.WeakHashMap
import androidx.compose.ui.text.UrlAnnotation

/**
 * A cache for URLSpan and ClickableSpan instances, so the same annotation
 * does not get a new span each time.
 */
internal class SpanCache {
    private val urlAnnotationSpans =
        WeakHashMap<UrlAnnotation, URLSpan>()

    private val urlRangeSpans =
        WeakHashMap<AnnotatedString.Range<LinkAnnotation.Url>, URLSpan>()

    private val linkRangeSpans =
        WeakHashMap<AnnotatedString.Range<LinkAnnotation>, LinkClickSpan>()

    /**
     * The span forwards clicks to the range's LinkAnnotation rather than opening a URL itself.
     */
    fun getLinkSpan(linkRange: AnnotatedString.Range<LinkAnnotation>): ClickableSpan =
        linkRangeSpans.getOrPut(linkRange) {
            LinkClickSpan(linkRange.item)
        }

    /**
     * The key is the whole range, so the same URL at two different positions gets two separate
     * spans.
     */
    fun getUrlRangeSpan(urlRange: AnnotatedString.Range<LinkAnnotation.Url>): URLSpan =
        urlRangeSpans.getOrPut(urlRange) {
            URLSpan(urlRange.item.url)
        }

    fun getUrlAnnotationSpan(urlAnnotation: UrlAnnotation): URLSpan =
        urlAnnotationSpans.getOrPut(urlAnnotation) {
            URLSpan(urlAnnotation.url)
        }
}
