/*
 * Holds four independent boolean flags. All start false, and the class is Serializable.
 */
package app.analytics4

import java.io.Serializable

class FlagState : Serializable {

    var secondFlag: Boolean = false

    var fourthFlag: Boolean = false

    var firstFlag: Boolean = false

    var thirdFlag: Boolean = false
}
