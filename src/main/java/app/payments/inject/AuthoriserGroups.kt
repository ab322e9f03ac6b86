package app.payments.inject

import app.util3.ImmutableList
import payments.ui.screen.AuthoriserGroup
import payments.ui.screen.MboAuthoriser

/**
 * The authorisers grouped under the first letter of their name, in upper case: the groups in
 * alphabetical order, and the authorisers of a group sorted by name. An authoriser without a name
 * goes under an empty heading.
 */
fun List<MboAuthoriser>.toAuthoriserGroups(): ImmutableList<AuthoriserGroup> =
    ImmutableList(
        groupBy { it.name.trim().take(1).uppercase() }
            .toSortedMap()
            .map { (letter, authorisers) ->
                AuthoriserGroup(letter, ImmutableList(authorisers.sortedBy { it.name.trim().lowercase() }))
            },
    )
