/*
 * Message card fixed to the "Try again" text and Action style.
 */
package au.com.valrevan.recyclerview.item

class TryAgainMessageCardItem(
    tag: String = "TryAgainMessageCardItem"
):
    MessageCardItem(
        tag,
        "Try again",
        StatusStyleSet.Action()
    ) {

}
