/*
 * Adds no members to SwallowingCompletableSubscriber; it only gives it a separate type.
 */
package app.dashboard.presenter

import app.rx.SwallowingCompletableSubscriber

class EmptySubscriberA : SwallowingCompletableSubscriber()
