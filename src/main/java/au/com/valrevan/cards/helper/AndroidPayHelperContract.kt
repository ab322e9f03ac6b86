/*
 * Declares AndroidPayHelperContract as an interface with no members to implement.
 */
package au.com.valrevan.cards.helper

interface AndroidPayHelperContract
