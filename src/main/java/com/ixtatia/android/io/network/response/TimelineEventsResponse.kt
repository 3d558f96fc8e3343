package com.ixtatia.android.io.network.response

import com.google.gson.annotations.SerializedName
import unnamed.RemoteTimelineEvent

/**
 * One page of the user's timeline events and how many there are in all.
 */
data class TimelineEventsResponse(@SerializedName("records") val events: List<RemoteTimelineEvent>, val totalCount: Int)
