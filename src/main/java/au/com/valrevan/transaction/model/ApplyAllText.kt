package au.com.valrevan.transaction.model

/**
 * The texts of "apply to all": the hint under the button, naming which transactions it reaches,
 * and the question that confirms it.
 */
data class ApplyAllText(
    val hintText: String,
    val confirmText: String
)
