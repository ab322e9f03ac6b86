/*
 * Maps string keys to Boolean flags; a named HashMap subtype with no added behaviour.
 */
package au.com.valrevan.repository.whatsnew.model

class WhatsNewStatus : HashMap<String, Boolean>()
