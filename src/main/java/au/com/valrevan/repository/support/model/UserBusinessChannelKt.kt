/*
 * Maps each channel to its full-view and quick-view scope strings; AO and BP yield empty strings.
 */
@file:JvmName("UserBusinessChannelKt")

package au.com.valrevan.repository.support.model

/**
 * This when is exhaustive, so a new channel will not compile until it is added here.
 */
fun UserBusinessChannel.toFullViewScope() = when (this) {
    UserBusinessChannel.PB -> "mbanking.pb.fullview"
    UserBusinessChannel.BB -> "mbanking.bb.fullview"
    UserBusinessChannel.AO -> ""
    UserBusinessChannel.BP -> ""
}

fun UserBusinessChannel.toQuickViewScope() = when (this) {
    UserBusinessChannel.PB -> "mbanking.pb.quickview.read"
    UserBusinessChannel.BB -> "mbanking.bb.quickview.read"
    UserBusinessChannel.AO -> ""
    UserBusinessChannel.BP -> ""
}
