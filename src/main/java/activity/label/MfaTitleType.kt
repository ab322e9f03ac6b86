/*
 * Names the cases formatStyled switches on when choosing a title text style.
 */
package activity.label

enum class MfaTitleType {
    MFA_TITLE_LANDING,
    MFA_TITLE_APPROVED,
    MFA_TITLE_DECLINE,
}
