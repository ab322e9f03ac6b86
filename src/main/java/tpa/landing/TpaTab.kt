/*
 * The two tab values held in the landing page state's selectedTab.
 */
package tpa.landing

enum class TpaTab {
    ACTIVE,
    INACTIVE
}
