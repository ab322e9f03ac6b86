/*
 * Exposes a string key that identifies a what's-new item, so any type can supply one.
 */
package au.com.valrevan.repository.whatsnew.model

interface IWhatsNewItemId {
    val id: String
}
