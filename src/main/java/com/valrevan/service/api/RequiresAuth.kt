/*
 * Declares a singleton object that has no members and holds no state.
 */
package com.valrevan.service.api

object RequiresAuth
