/*
 * Caches round avatar drawables per integer key, decoding a bitmap through the photo repository
 * only when a key is new or its stored URI differs from the requested one. getDrawable is the
 * entry point: it calls fetchDrawable, which checks the SparseArray and falls back to
 * decodeDrawable, storing each successful result together with its URI.
 */
package com.ixtatia.android.utils.ui.charts.mapper.internal

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.SparseArray
import unnamed.CircleAvatarFactory
import unnamed.Logger
import unnamed.PhotoRepository

class JourneyDrawablesCache(private val context: Context, private val photoManager: PhotoRepository) {

    /**
     * Created on first access, so an instance that is never queried allocates no array.
     */
    private val lazyCache: Lazy<SparseArray<Pair<Uri?, Drawable>>> = lazy { SparseArray<Pair<Uri?, Drawable>>() }

    private val cache: SparseArray<Pair<Uri?, Drawable>>
        get() = lazyCache.value

    private fun decodeDrawable(uri: Uri?): Drawable? {
        if (uri != null) {
            val bitmap = photoManager.loadBitmap(uri)
            val avatarFactory = CircleAvatarFactory
            return avatarFactory.createRoundedDrawable(context, bitmap)
        } else {
            return null
        }
    }

    private fun fetchDrawable(key: Int, uri: Uri?): Drawable? {
        return if (cache.indexOfKey(key) > -1 && cache[key].first == uri) {
            Logger.debug("Found drawable for key " + key)
            cache[key].second
        } else {
            Logger.debug("Drawable for key " + key + " not found or uri is different. Need to decode")
            var drawable = decodeDrawable(uri)
            // A null URI yields no drawable, so nothing is stored and any older entry for this key
            // stays in place.
            if (drawable != null) {
                cache.put(key, uri to drawable)
                drawable
            } else {
                null
            }
        }
    }

    fun clear() {
        cache.clear()
    }

    fun getDrawable(key: Int, uri: Uri?): Drawable? {
        return try {
            fetchDrawable(key, uri)
        } catch (e: java.lang.Exception) {
            Logger.error(e, "Failed to get drawable")
            null
        }
    }
}
