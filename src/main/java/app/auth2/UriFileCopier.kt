package app.auth2

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.ValueCallback
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

class UriFileCopier(
    var filePathCallback: ValueCallback<Array<Uri?>?>? = null,
    var cameraUri: Uri? = null
) {
    // Files from the Google Docs storage provider are copied into app storage; other URIs are returned unchanged
    fun copyToLocal(context: Context, uri: Uri): Uri {
        // A null host also fails this check, so such URIs come back unchanged.
        if (uri.host?.startsWith("com.google.android.apps.docs.storage") != true) return uri

        // Throws NullPointerException if the resolver returns no stream.
        val inputStream = context.contentResolver.openInputStream(uri)!!

        // Get the display name of the file
        val fileName: String = when (uri.scheme) {
            // A missing cursor row or a non-content scheme falls back to the last path segment,
            // then to a random UUID.
            ContentResolver.SCHEME_CONTENT -> {
                val cursor = context.contentResolver.query(uri, null, null, null, null)
                cursor?.use {
                    if (it.moveToFirst()) {
                        it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                    } else null
                }
            }

            else -> null
        } ?: uri.path?.let { it.substring(it.lastIndexOf('/') + 1) }
        ?: UUID.randomUUID().toString()

        // Only the last path segment is used so the name cannot point outside the files directory
        val targetFile = createTargetFile(context, File(fileName).name)

        inputStream.use { SentryFileOutputStream.Factory.create(FileOutputStream(targetFile), targetFile).use { outputStream ->
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            var bytesRead = inputStream.read(buffer)
            // read returns -1 only at end of stream.
            while (bytesRead >= 0) {
                outputStream.write(buffer, 0, bytesRead)
                bytesRead = inputStream.read(buffer)
            }
        } }

        // The result is a file: URI for the copy inside filesDir.
        return Uri.parse(targetFile.toURI().toString())
    }

    fun createTargetFile(context: Context, fileName: String): File {
        // An earlier copy with the same name is truncated and overwritten by copyToLocal.
        return File(context.filesDir.absolutePath + "/" + fileName)
    }
}
