package com.ixtatia.android.io.network.response

import com.google.gson.annotations.SerializedName
import unnamed.RemoteTodo

/**
 * One page of the user's to-dos and how many there are in all.
 */
data class TodosResponse(@SerializedName("records") val todos: List<RemoteTodo>, val totalCount: Int)
