package com.ixtatia.android.io.network.request

data class SaveTodoRequest(val carePlanItemId: Long?,
                           val date: Long,
                           val completionDate: Long?,
                           val timezoneOffset: Long)
