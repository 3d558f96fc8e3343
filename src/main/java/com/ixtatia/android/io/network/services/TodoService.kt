/*
 * All three calls return an unexecuted Call of the raw body for the caller to run and parse.
 */
package com.ixtatia.android.io.network.services

import com.ixtatia.android.io.network.request.SaveTodoRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The cloud API's to-do endpoints.
 */
interface TodoService {

    /**
     * Paging here uses skip rather than offset; a null careplanItemId is left out of the query.
     */
    @GET("user/todos")
    fun getTodos(@Query("limit") limit: Int,
                 @Query("skip") skip: Int,
                 @Query("careplanItemId") careplanItemId: Long?): Call<ResponseBody>

    /**
     * The to-do is sent as the request body through the configured converter.
     */
    @POST("user/todos")
    fun saveTodo(@Body request: SaveTodoRequest): Call<ResponseBody>

    /**
     * Deletes by the path id alone.
     */
    @DELETE("user/todos/{todoId}")
    fun deleteTodo(@Path("todoId") todoId: Long): Call<ResponseBody>
}
