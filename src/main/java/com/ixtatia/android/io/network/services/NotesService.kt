/*
 * Each call returns an unexecuted Call of the raw body. For save and update, the note's fields go
 * in the query string, and the photo file is the request's only multipart part, passed on as the
 * caller built it.
 */
package com.ixtatia.android.io.network.services

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The cloud API's note (user annotation) endpoints; a note may carry a photo file.
 */
interface NotesService {

    /**
     * Lists notes filtered by target and type, ordered by sort and paged with limit and offset;
     * all five are always sent.
     */
    @GET("user/notes")
    fun getNotes(@Query("target") target: String,
                 @Query("type") type: String,
                 @Query("sort") sort: String,
                 @Query("limit") limit: Long,
                 @Query("offset") offset: Long): Call<ResponseBody>

    /**
     * A null type, displayName, timezone or target is left out of the query; userId, date and
     * category are always sent.
     */
    @Multipart
    @POST("user/notes")
    fun saveNote(@Query("userId") userId: Long,
                 @Query("type") type: String?,
                 @Query("date") date: Long,
                 @Query("displayName") displayName: String?,
                 @Query("timezone") timezone: String?,
                 @Query("category") category: String,
                 @Query("target") target: String?,
                 @Part file: MultipartBody.Part): Call<ResponseBody>

    /**
     * Replaces the note at noteId; a null displayName is left out, and userId and category are
     * always sent.
     */
    @Multipart
    @PUT("user/notes/{noteId}")
    fun updateNote(@Path("noteId") noteId: Long,
                   @Query("userId") userId: Long,
                   @Query("category") category: String,
                   @Query("displayName") displayName: String?,
                   @Part file: MultipartBody.Part): Call<ResponseBody>

    /**
     * Deletes by the path id alone, with no query or body.
     */
    @DELETE("user/notes/{noteId}")
    fun deleteNote(@Path("noteId") noteId: Long): Call<ResponseBody>
}
