/*
 * Lists three onboarding actions, each paired with a display label string.
 */
package onboarding

enum class OnboardingAction(val label: String) {
    ACTIVATE("Activate"),
    SKIP_FOR_NOW("Skip for now"),
    SET_A_PIN("Set a PIN")
}
