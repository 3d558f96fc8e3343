/*
 * Request body holding care plan items, their creation time and timezone offset.
 */
package com.ixtatia.android.io.network.request

data class SaveCareplanRequest(val items: List<CareplanItemRequest>,
                               val createDate: Long,
                               val timezoneOffset: Long)
