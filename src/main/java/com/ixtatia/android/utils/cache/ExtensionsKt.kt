/*
 * Decodes an image behind a content Uri into a Bitmap, or returns null if it cannot be read; the
 * descriptor is closed in finally.
 */
@file:JvmName("ExtensionsKt")

package com.ixtatia.android.utils.cache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.FileNotFoundException
import timber.log.Timber

fun Context.decodeFileDescriptor(uri: Uri): Bitmap? {
    var bitmap: Bitmap? = null
    var fileDescriptor: ParcelFileDescriptor? = null
    try {
        fileDescriptor = contentResolver.openFileDescriptor(uri, "r")
        bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor?.fileDescriptor)
    } catch (e: FileNotFoundException) {
        Timber.e(e)
    } finally {
        fileDescriptor?.close()
    }

    return bitmap
}
