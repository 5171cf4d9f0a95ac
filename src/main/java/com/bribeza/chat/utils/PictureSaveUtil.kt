package com.bribeza.chat.utils

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.text.format.DateFormat
import android.webkit.MimeTypeMap
import com.bumptech.glide.Glide
import com.bribeza.base.app.BaseApplication.Companion.instance as app
import java.io.File
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PictureSaveUtil {

    /**
     * Get mime type from extension
     */
    private fun getMimeType(extension: String): String? {
        var mimeType: String? = null
        if (!TextUtils.isEmpty(extension)) {
            val mime = MimeTypeMap.getSingleton()
            // Lowercased with the root locale so the extension lookup does not depend on the
            // device language.
            mimeType = mime.getMimeTypeFromExtension(extension.lowercase(Locale.ROOT))
        }
        return mimeType
    }

    /**
     * Construct the file name with the give file extension
     *
     * eg: 20230620_032640_IMAGE_QR.png
     */
    private fun buildFileName(prefix: String, extension: String) =
        String.format("%s_%s_QR.%s", DateFormat.format("yyyyMMdd_kkmmss", Date()), prefix, extension)

    /**
     * Download file from the given url with Glide
     */
    private suspend fun downloadFile(url: String) = withContext(Dispatchers.IO) {
        Glide.with(app)
            .downloadOnly()
            .load(url)
            .submit()
            .get()
    }

    /**
     * Create Uri for image file with the given extension and file name
     */
    private fun createImageUri(extension: String, fileName: String?): Uri {
        // Falls back to the current epoch milliseconds as the name when none is given.
        val name = fileName ?: System.currentTimeMillis().toString()
        return if (Build.VERSION.SDK_INT >= 29) {
            // Android 10＋，use android.provider.MediaStore to store picture.
            var storageUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name) // 设置文件名
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES) // 设置文件保存路径
            // put mimi type first then save with path.
            val mimeType = getMimeType(extension)
            if (!TextUtils.isEmpty(mimeType)) {
                values.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                // A video MIME type moves the entry to the video collection under Movies, since
                // the relative path must match the collection.
                if (mimeType!!.contains("video")) {
                    storageUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
                }
            }
            // On API 29+ the MediaStore row is created here; a null insert result throws, and the
            // catch below absorbs it.
            app.contentResolver?.insert(storageUri, values)!!
        } else { // under Android 10，we use the traditional fileStorageUri.
            // Save as file in the pictures directory with name.
            val storePath = Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_PICTURES
            val storeDir = File(storePath)
            // Only the single Pictures directory is created; mkdir does not create missing
            // parents.
            if (!storeDir.exists()) {
                storeDir.mkdir()
            }
            // Below API 29 the name gets its extension appended here unless it already ends with
            // it, giving a file Uri under Pictures; the MediaStore path relies on the MIME type
            // instead.
            val fileName = if (extension.isNotEmpty() && !name.endsWith(".${extension}")) "${name}.${extension}" else name
            val imageFile = File(storeDir, fileName)
            Uri.fromFile(imageFile)
        }
    }

    /**
     * Save image to gallery with [url]; true once written, false when any step failed.
     */
    suspend fun saveImageToGallery(url: String): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                // Glide's blocking get() runs on the IO dispatcher, so the download never blocks
                // the caller's thread.
                val imagePath = downloadFile(url).path
                val fileName = buildFileName("IMAGE", "png")
                // The downloaded cache file is decoded directly and then copied as a mutable
                // ARGB_8888 bitmap, which is what gets written out as PNG at quality 100.
                val rawBitmap = BitmapFactory.decodeFile(imagePath)
                val bitmap = rawBitmap.copy(Bitmap.Config.ARGB_8888, true)

                app.apply {
                    val storeUri = createImageUri("png", fileName)
                    val outputStream = contentResolver?.openOutputStream(storeUri)!!
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                    outputStream.flush()
                    outputStream.close()

                    // Notify Media Data Changed
                    sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, storeUri))
                }
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }
}
