/*
 * Shows a full-screen image loaded from a URL that is passed in the intent, and lets the user save
 * it to the device's shared Pictures collection. `start` packs url, role_id and from_source into
 * the Intent. `onCreate` wires the close and save buttons and then starts the Glide load. The
 * decoded bitmap is kept in the `bitmap` field, which the save button reads: while it is null a
 * tap reloads the image, and once it is set `savePicToAlbum` writes it through MediaStore. A
 * successful save shows a toast, requests an interstitial ad and reports an event; `finish`
 * reports a quit event.
 */
package com.bribeza.chat.conversation

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import androidx.core.view.isGone
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import androidx.appcompat.app.AppCompatActivity
import com.belraren.vpn.common.report.ReportUtils
import com.bribeza.base.util.ToastUtil
import com.telsavio.handler.handler.AdInterstitialHandler
import com.bribeza.chat.databinding.ActivityChatRolePhotoBinding

class ChatRolePhotoActivity: AppCompatActivity() {

  companion object {
    /**
     * The extra keys must match the ones read by the lazy properties below, where a missing extra
     * becomes an empty string.
     */
    fun start(context: Context, url: String, roleId: String, fromSource: String) {
      val intent = Intent(context, ChatRolePhotoActivity::class.java)
      intent.putExtra("url", url)
      intent.putExtra("role_id", roleId)
      intent.putExtra("from_source", fromSource)
      context.startActivity(intent)

    }

    const val FROM_ROLE_PHOTO = "FROM_ROLE_PHOTO"
    const val FROM_FEEDBACK_PHOTO = "FROM_FEEDBACK_PHOTO"
  }


  private lateinit var binding: ActivityChatRolePhotoBinding

  /**
   * Below Android 11 the action waits for WRITE_EXTERNAL_STORAGE to be granted and is dropped if
   * it is denied; on Android 11 and above it runs at once.
   */
  private fun checkStoragePermission(function: () -> Unit) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
      PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .callback(object : PermissionUtils.SimpleCallback {
          override fun onGranted() {
            function()
          }

          override fun onDenied() { }
        }).request()
    } else {
      function()
    }
  }

  /**
   * Both Glide callbacks call this, so the spinner stops whether the load succeeds or fails.
   */
  private fun hideLoading() {
    binding.lottieLoading.pauseAnimation()
    binding.lottieLoading.isGone = true
  }

  /**
   * These are lazy, so the intent is read on first access and not while the activity is being
   * constructed.
   */
  private val roleId : String by lazy { intent?.getStringExtra("role_id") ?: "" }
  private val fromSource : String by lazy { intent?.getStringExtra("from_source") ?: "" }

  private val url : String by lazy { intent?.getStringExtra("url") ?: "" }

  /**
   * The image is requested as a Bitmap so that the same decoded object can be shown now and
   * compressed to JPEG later by savePicToAlbum.
   */
  public fun initData() {
    Glide.with(this)
      .asBitmap()
      .load(url)
      .listener(object: RequestListener<Bitmap> {
        override fun onResourceReady(
          resource: Bitmap,
          model: Any,
          target: Target<Bitmap>?,
          dataSource: DataSource,
          isFirstResource: Boolean
        ): Boolean {
          hideLoading()
          // Returning false lets Glide go on and deliver the bitmap to the CustomTarget below.
          return false
        }

        override fun onLoadFailed(
          e: GlideException?,
          model: Any?,
          target: Target<Bitmap>,
          isFirstResource: Boolean
        ): Boolean {
          hideLoading()
          // Returning true marks the failure as handled, so bitmap stays null and the next save
          // tap retries the load.
          return true
        }
      }).into(object: CustomTarget<Bitmap>() {
        override fun onLoadCleared(placeholder: Drawable?) {

        }

        // Saving works only after this runs; before that, the save button reloads instead.
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
          binding.ivPicture.setImageBitmap(resource)
          bitmap = resource
        }

      })

  }

  private fun initView() {
    binding.ivClose.setOnClickListener {
      onBackPressed()
    }

    binding.saveButton.setOnClickListener {
      checkStoragePermission {
        // For example, tapping save before the image arrives starts another load rather than a
        // save.
        if (bitmap == null) {
          initData()
        } else {
          savePicToAlbum()
        }
      }
    }
  }




  /**
   * This is written by the Glide target and read by the save button and savePicToAlbum.
   */
  internal var bitmap: Bitmap? = null

  public fun savePicToAlbum() {
    // runCatching turns any exception, including a failed !! on a null insert result or a null
    // uri, into a failure, so the toast and ad follow only a complete save.
    val result = runCatching {

      // The millisecond timestamp keeps file names distinct between saves.
      val fileName = "IMG_${System.currentTimeMillis()}.jpg"
      // Before Android 10 the legacy insertImage call is used, without the file name or
      // RELATIVE_PATH built above; its null result (nothing saved) throws, a failure.
      if (Build.VERSION.SDK_INT <Build.VERSION_CODES.Q) {
        MediaStore.Images.Media.insertImage(
          contentResolver,
          bitmap,
          "",
          ""
        )!!
      } else {
        // IS_PENDING set to 1 keeps the new entry hidden from other apps until its bytes are fully
        // written.
        val values = ContentValues().apply {
          put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
          put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
          put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
          put(MediaStore.Images.Media.IS_PENDING, 1)
        }
        val uri = contentResolver.insert(
          MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
          values
        )
        uri?.let {
          // If insert returned null, no stream is opened and nothing is compressed, and the uri!!
          // below then throws.
          contentResolver.openOutputStream(uri)
        }?.use { output ->
          bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, output)
        }
        values.clear()
        // Setting IS_PENDING back to 0 publishes the finished image.
        values.put(MediaStore.Images.Media.IS_PENDING, 0)
        contentResolver.update(uri!!, values, null, null)
      }
    }

    // A failure is only logged; the user sees no message.
    result.onFailure {
      it.printStackTrace()
    }

    if (result.isSuccess) {

      ToastUtil.showToast("Saved successfully")
      AdInterstitialHandler.showAnyAd(this, "ad_scenes_chat_download_image", null)

      // 埋点 下载图片广告
      ReportUtils.report(this, "ad_scenes_chat_download_image", null)
    }

  }

  /**
   * Overriding finish means the quit event is reported whether the screen closes from the close
   * button, which goes through onBackPressed, or from system back.
   */
  override fun finish() {
    // 埋点
    ReportUtils.report(this, "ad_scenes_chat_quit_image", null)
    super.finish()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityChatRolePhotoBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // The close button gets a top margin equal to the status bar height, so it stays clear of the
    // now transparent status bar.
    BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
    BarUtils.addMarginTopEqualStatusBarHeight(binding.ivClose)

    // The buttons are wired before the image load starts.
    initView()
    initData()
    initEvent()
  }

  private fun initEvent() {
  }
}
