/*
 * Holds a letter together with its list of authorisers as a serializable data value.
 */
package payments.ui.screen

import app.util3.ImmutableList
import java.io.Serializable

data class AuthoriserGroup(val letter: String, val authorisers: ImmutableList<MboAuthoriser>) :
    Serializable
