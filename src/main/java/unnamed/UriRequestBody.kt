/*
 * An OkHttp request body that streams the content behind a uri through the content resolver.
 */
package unnamed

import android.content.Context
import android.net.Uri
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

/**
 * A request body that sends the content behind a uri, read through the content resolver; with no
 * uri the body is empty.
 */
class UriRequestBody(private val context: Context, private val uri: Uri?) : RequestBody() {

    /**
     * The type is null when there is no uri, when the resolver knows no type, or when the type
     * text does not parse.
     */
    override fun contentType(): MediaType? =
        uri?.let { context.contentResolver.getType(it) }?.toMediaTypeOrNull()

    override fun writeTo(sink: BufferedSink) {
        val uri = uri ?: return
        // Each call opens a new stream, so a repeated write sends the content again. A null stream
        // writes nothing, and use closes the source after the copy.
        context.contentResolver.openInputStream(uri)?.source()?.use { sink.writeAll(it) }
    }
}
