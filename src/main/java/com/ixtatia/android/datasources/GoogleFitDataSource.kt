/*
 * Defines a Google Fit backed data source. Its shared helper runs a callback-style request only
 * after checking Play Services and fitness permissions, waits for the callback to complete a
 * deferred, and then maps that value into a ResponseWrapper. Implementers also build a Fit
 * DataSource for a given context.
 */
package com.ixtatia.android.datasources

import android.content.Context
import com.ixtatia.android.fit.GoogleFitUtils
import com.ixtatia.android.io.network.response.ResponseWrapper
import com.ixtatia.android.utils.GooglePlayServicesUtils
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.data.DataSource
import kotlinx.coroutines.CompletableDeferred

interface GoogleFitDataSource {
    suspend fun <T, R> executeWithPlayServices(
            context: Context,
            func: (completableDeferred: CompletableDeferred<T>) -> Unit,
            processResult: (T) -> ResponseWrapper<R>
    ): ResponseWrapper<R> {
        val completableDeferred = CompletableDeferred<T>()
        // Both checks return a GenericError before func runs, so the deferred is never awaited
        // when the device or account cannot reach Fit.
        if (!GooglePlayServicesUtils.isPlayServicesAvailable(context)) {
            return ResponseWrapper.GenericError(DataSourceException.UnavailableException("Play Services are missing on the device"))
        }
        val account: GoogleSignInAccount? = GoogleSignIn.getLastSignedInAccount(context)
        if (!GoogleSignIn.hasPermissions(account, GoogleFitUtils.fitnessOptions())) {
            return ResponseWrapper.GenericError(DataSourceException.UnavailableException("Could not connect to Google Api Client or Fitness API"))
        }
        // func must complete the deferred, or the await below suspends forever.
        func(completableDeferred)
        val value = completableDeferred.await()
        return processResult(value)
    }

    fun buildDataSource(context: Context): DataSource

    companion object
}
