package com.ixtatia.android.io.network.response

/**
 * The server's answer to the subscription status check.
 */
data class SubscriptionStatusResponse(val active: Boolean)
