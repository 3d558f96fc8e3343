/*
 * Saves, loads, copies and deletes JPEG photos kept in a "photos" folder under the app cache,
 * handing them out as FileProvider content URIs. Each timestamp names two files, "<ts>.jpg" and
 * "<ts>_thumb.jpg". toUri and toPhotoUri must be given the same timestamp to address one pair, and
 * deletePhoto removes both files. Every write goes through PhotoSizeCompressor, which decodes,
 * rotates and shrinks the source before it is re-encoded as JPEG at quality 100. The full-size
 * save runs on the caller's dispatcher, while copyPhoto and copyStreamToUri run on the calling
 * thread, and all failures are logged rather than thrown.
 */
package com.ixtatia.android.utils.photos

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import unnamed.Logger
import unnamed.PhotoRepository

class PhotoManagerImpl(private val context: Context) : PhotoRepository {

    private val sizeCompressor = PhotoSizeCompressor(context)

    /**
     * Built on first use; mkdirs makes sure the folder exists before any URI is made for a file
     * inside it.
     */
    private val cacheDir: File by lazy {
        File(context.cacheDir, "photos").also { it.mkdirs() }
    }

    /**
     * Passed to FileProvider.getUriForFile, which throws IllegalArgumentException for a file
     * outside the paths the provider with this authority is set up to share.
     */
    private val authority: String = "${context.packageName}.provider"

    override fun toUri(timestamp: Long?): Uri {
        // With no timestamp the current time is used, so two such calls name the same file only if
        // they land in the same millisecond.
        val filename = "${(timestamp ?: System.currentTimeMillis())}.jpg"
        val file = File(cacheDir, filename)
        return FileProvider.getUriForFile(context, authority, file)
    }

    override fun toPhotoUri(timestamp: Long?): Uri {
        val filename = "${(timestamp ?: System.currentTimeMillis())}_thumb.jpg"
        val file = File(cacheDir, filename)
        return FileProvider.getUriForFile(context, authority, file)
    }

    /**
     * Readability is probed first, so a missing file gives a logged warning and null; a decoding
     * failure also gives null after being logged.
     */
    override fun loadBitmap(uri: Uri): Bitmap? {
        if (!uriExists(uri)) {
            Logger.warning("File with uri $uri does not exist")
            return null
        }
        var bitmap: Bitmap? = null
        try {
            // ImageDecoder exists only from API 28 (P); older releases fall back to the MediaStore
            // helper.
            bitmap = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
            } else {
                ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.contentResolver, uri))
            }
        } catch (e: Exception) {
            Logger.error(e, "Failed to decode bitmap")
        }
        return bitmap
    }

    override suspend fun savePhoto(
        sourceUri: Uri,
        destinationUri: Uri,
        coroutineDispatcher: CoroutineContext
    ) {
        // Full-size save: the image is fitted inside 1024×1024, and anything smaller than 100×100
        // is enlarged to reach that minimum.
        savePhoto(sourceUri, destinationUri, 1024f, 1024f, 100, 100, coroutineDispatcher)
    }

    override fun copyPhoto(fromUri: Uri, toUri: Uri) {
        // A small copy is fitted inside 100×100 with a 60×60 minimum, and it runs synchronously on
        // the calling thread.
        compressAndSave(fromUri, toUri, 100f, 100f, 60, 60)
    }

    private suspend fun savePhoto(
        sourceUri: Uri,
        destinationUri: Uri,
        maxWidth: Float,
        maxHeight: Float,
        reqWidth: Int,
        reqHeight: Int,
        dispatcher: CoroutineContext
    ) = withContext(dispatcher) {
        compressAndSave(sourceUri, destinationUri, maxWidth, maxHeight, reqWidth, reqHeight)
    }

    private fun compressAndSave(
        sourceUri: Uri,
        destinationUri: Uri,
        maxWidth: Float,
        maxHeight: Float,
        reqWidth: Int,
        reqHeight: Int
    ) {
        var output: OutputStream? = null
        var croppedBitmap: Bitmap? = null
        try {
            // true makes the compressor use the larger of the two size ratios, so the whole image
            // fits inside the bounds.
            croppedBitmap = sizeCompressor.compressPhoto(sourceUri, maxWidth, maxHeight, reqWidth, reqHeight, true)
            // A null bitmap or a null output stream ends the save silently, and the finally block
            // still runs.
            if (croppedBitmap == null) return
            output = context.contentResolver.openOutputStream(destinationUri) ?: return
            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
        } catch (e: Exception) {
            Logger.error(e, "Failed to save photo")
        } finally {
            // The bitmap is recycled here because it is never returned to the caller.
            croppedBitmap?.recycle()
            output?.close()
        }
    }

    /**
     * Both URIs come from the same timestamp, so one call clears a photo and its thumbnail.
     */
    override suspend fun deletePhoto(timestamp: Long, coroutineDispatcher: CoroutineContext) {
        deletePhotoFromStore(toUri(timestamp), coroutineDispatcher)
        deletePhotoFromStore(toPhotoUri(timestamp), coroutineDispatcher)
    }

    suspend fun deletePhotoFromStore(uri: Uri, coroutineDispatcher: CoroutineContext) {
        withContext(coroutineDispatcher) {
            context.contentResolver.delete(uri, null, null)
        }
    }

    /**
     * A URI counts as existing when the resolver can open it for reading. Any exception means
     * missing, and a null stream still counts as present.
     */
    fun uriExists(uri: Uri): Boolean {
        return try {
            val inputStream: InputStream? = context.contentResolver.openInputStream(uri)
            inputStream?.close()
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Copies the stream in 4 KB chunks until read returns -1. The input stream is left open for
     * the caller to close, and a null output stream returns without copying anything.
     */
    fun copyStreamToUri(stream: InputStream, toUri: Uri) {
        val buffer = ByteArray(4096)
        var output: OutputStream? = null
        try {
            output = context.contentResolver.openOutputStream(toUri) ?: return
            while (true) {
                val bytesRead: Int = stream.read(buffer)
                if (bytesRead == -1) {
                    break
                }
                output.write(buffer, 0, bytesRead)
            }
            output.flush()
        } catch (e: Exception) {
            Logger.error(e, "Failed to save downloaded photo")
        } finally {
            output?.close()
        }
    }
}
