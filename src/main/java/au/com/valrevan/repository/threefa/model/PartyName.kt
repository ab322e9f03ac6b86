package au.com.valrevan.repository.threefa.model

import java.io.Serializable

/**
 * A person's name as given in a 3FA session. No code reads its parts yet, so it holds none; it is
 * Serializable because ThreeFaSession is.
 */
class PartyName : Serializable
