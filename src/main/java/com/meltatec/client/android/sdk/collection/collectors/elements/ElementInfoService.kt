/*
 * Builds a text identifier for a view from its screen, fragment chain, ancestor path, class name,
 * resource id and tag. Two underscore-separated templates, read as JSON from
 * ConfigurationRepository when the object is created and again on refreshConfiguration, decide
 * which parts are used. toUnique fills the components template, and its path part comes from
 * buildViewHierarchyPath, cut short by truncateHierarchyPath.
 */
package com.meltatec.client.android.sdk.collection.collectors.elements

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.meltatec.client.android.sdk.common.configuration.ConfigurationRepository
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class ElementInfoService

@Throws(JSONException::class)
constructor(
    private val configurationRepository: ConfigurationRepository,
    private val viewService: ViewService
) {
    // Templates keep only braced segments, so an unbraced "tag" segment such as the one in the
    // built-in JSON is ignored.
    data class ElementInfoConfig(
        val components: String,
        val hierarchy: String,
        val containerViewsBlackList: List<String>,
        val viewsWhiteList: List<String>
    )

    private var config: ElementInfoConfig = this.extractConfiguration()

    @Throws(JSONException::class)
    fun refreshConfiguration() {
        this.config = this.extractConfiguration()
    }

    // Views that are not TextView, TextView subclasses included, and whose exact simple class name
    // is not whitelisted get an empty string.
    fun toUnique(view: View): String {
        return if (view !is TextView && !this.config.viewsWhiteList.contains(view::class.simpleName)) {
            ""
        } else {
            val components = mapOf(
                "screen" to (view.context?.javaClass?.simpleName?.substringBefore('$') ?: "UnknownActivity"),
                "subScreen" to this.getFragmentsPath(view),
                "path" to this.truncateHierarchyPath(
                    this.buildViewHierarchyPath(view, this.config.hierarchy),
                    this.config.containerViewsBlackList
                ),
                "className" to view::class.java.simpleName.substringBefore('$'),
                "id" to this.getViewId(view),
                "tag" to (view.tag?.toString() ?: "")
            )

            // Placeholders without a value or with an empty value are dropped, so "{screen}_{id}"
            // for a view without an id yields only the screen name.
            this.config.components
                .split("_")
                .filter { it.startsWith("{") && it.endsWith("}") }
                .mapNotNull { part -> components[part.removeSurrounding("{", "}")]?.takeIf { it.isNotEmpty() } }
                .joinToString("_")
        }
    }

    private fun buildViewHierarchyPath(view: View, hierarchyTemplate: String): String {
        // Walks from the view up through each parent that is itself a View, so the sequence ends
        // at the first non-View parent.
        return generateSequence(view) { it.parent as? View }
            .map { currentView ->
                val parent = currentView.parent
                // A view whose parent is not a ViewGroup has no index, so its index placeholder
                // renders as "".
                val index = (parent as? ViewGroup)?.indexOfChild(currentView) ?: -1

                hierarchyTemplate.split("_")
                    .filter { it.startsWith("{") && it.endsWith("}") }
                    .joinToString("") { part ->
                        when (part.removeSurrounding("{", "}")) {
                            "view" -> currentView::class.java.simpleName.substringBefore('$')
                            "index" -> if (index != -1) index.toString() else ""
                            "tag" -> currentView.tag?.toString() ?: ""
                            else -> ""
                        }
                    }
            }
            .toList()
            .reversed()
            .joinToString("_")
    }

    @Throws(JSONException::class)
    private fun extractConfiguration(): ElementInfoConfig {
        val jsonString =
            "{\"components\": \"{screen}_{subScreen}_{path}_{className}_{id}_tag\",\"hierarchy\": \"{view}_{index}_tag\",\"containerViewsBlackList\": [\"RecyclerView\", \"ListView\"],\"viewsWhiteList\": [\"TextView\",\"AppCompatTextView\"]}"
        // Any failure reading or parsing the stored value falls back to the built-in JSON, which
        // is always parsed.
        val confJson = try {
            JSONObject(configurationRepository.getString("elementUniqueIDConfiguration", jsonString))
        } catch (e: Throwable) {
            JSONObject(jsonString)
        }
        // These defaults apply only when a key is absent from the parsed JSON.
        return ElementInfoConfig(
            components = confJson.optString("components", "{screen}_{subScreen}_{path}_{className}_{id}"),
            hierarchy = confJson.optString("hierarchy", "{view}_{index}"),
            containerViewsBlackList = confJson.optJSONArray("containerViewsBlackList")?.toStringList() ?: listOf("RecyclerView", "ListView"),
            viewsWhiteList = confJson.optJSONArray("viewsWhiteList")?.toStringList() ?: listOf("TextView", "AppCompatTextView")
        )
    }

    private fun JSONArray.toStringList(): List<String> = (0 until this.length()).mapNotNull { this.optString(it, null) }

    private fun getFragmentsPath(view: View): String {
        // findFragment fails for views outside any fragment; runCatching turns that into null,
        // which gives an empty sequence and "". The chain runs from the innermost fragment
        // outward.
        return generateSequence(runCatching { FragmentManager.findFragment<Fragment>(view) }.getOrNull()) { it.parentFragment }
            .joinToString(" > ") { fragment -> fragment::class.java.simpleName.substringBefore('$') }
    }

    private fun getViewId(view: View): String = this.viewService.getResourceName(view)

    // Cuts the path right after the first blacklisted container, so positions inside it don't change the id.
    private fun truncateHierarchyPath(path: String, autoTruncates: List<String>): String {
        // Matching is by substring, and the first list entry found wins. With "RecyclerView",
        // "FrameLayout_RecyclerView0_TextView1" becomes "FrameLayout_RecyclerView", which drops
        // the container's own index too.
        return autoTruncates.firstOrNull { path.contains(it) }?.let { path.substringBefore(it) + it } ?: path
    }
}
