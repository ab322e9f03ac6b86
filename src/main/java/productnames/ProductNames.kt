/*
 * Folds the receiver string over the collection built from two literal names.
 */
package productnames

fun String.stripProductNames() : String {
    return Ju.u_2.t("Examplebank", "Platinum").fold(this) {
        str, product -> tw.s_2.D1(tw.s_2.S0(str, product)).toString()
    }
}
