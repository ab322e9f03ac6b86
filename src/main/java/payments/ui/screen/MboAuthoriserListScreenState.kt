/*
 * Holds a screen title and its authoriser groups as one serializable state value.
 */
package payments.ui.screen

import kotlinx.collections.immutable.ImmutableList
import java.io.Serializable

data class MboAuthoriserListScreenState(
    val title: String,
    val authoriserGroups: ImmutableList<AuthoriserGroup>,
) : Serializable
