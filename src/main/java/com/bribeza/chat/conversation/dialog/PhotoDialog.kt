/*
 * A full-screen dialog fragment that shows one picture loaded with Glide from a string passed in
 * its arguments, with a back button and an optional download button. Download first settles the
 * storage permission, then saves the picture in lifecycleScope, shows a toast and offers an
 * interstitial ad. Leaving through the back button or the system back key reports
 * "ad_scenes_quit_photo" once. Build it with newInstance so the argument keys match the lazy
 * readers.
 */
package com.bribeza.chat.conversation.dialog

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.bribeza.base.util.ToastUtil
import com.bribeza.chat.R
import com.belraren.vpn.common.report.ReportUtils
import com.belraren.vpn.dialog.base.BaseFullScreenDialogFragment
import com.bribeza.chat.conversation.ChatReporter
import com.bribeza.chat.databinding.DialogPhotoBinding
import com.bribeza.chat.utils.PictureSaveUtil
import com.telsavio.handler.handler.AdInterstitialHandler
import kotlinx.coroutines.launch

class PhotoDialog : BaseFullScreenDialogFragment() {

    companion object {

        /**
         * The keys here must match the strings read by the picture and downloadEnable delegates.
         */
        fun newInstance(picture: String, downloadEnable: Boolean = true): PhotoDialog {
            return PhotoDialog().apply {
                arguments = bundleOf(
                    "picture" to picture,
                    "downloadEnable" to downloadEnable
                )
            }
        }
    }

    private lateinit var binding: DialogPhotoBinding

    private val picture: String by lazy {
        arguments?.getString("picture") ?: ""
    }

    private val downloadEnable: Boolean by lazy {
        // Bundle.getBoolean returns false for a missing key, so only null arguments fall back to
        // true here.
        arguments?.getBoolean("downloadEnable") ?: true
    }

    private fun checkStoragePermission(action: () -> Unit) {
        // On API 28 and above the action runs without any check; below that,
        // WRITE_EXTERNAL_STORAGE must be granted or requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            action()
        } else {
            // When the fragment has no activity, nothing runs and no request is made.
            activity?.let {
                if (ContextCompat.checkSelfPermission(
                        it,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    action()
                } else {
                    // The system prompt is requested: no rationale is due before the first request
                    // either. When it is refused for good (no rationale due after the denial), the
                    // app settings open and the action does not run.
                    PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .callback(StoragePermissionCallback(action))
                        .callback { _, _, deniedForever, _ ->
                            if (deniedForever.isNotEmpty()) PermissionUtils.launchAppDetailsSettings()
                        }.request()
                }
            }
        }
    }

    /**
     * The back button reaches this through dismiss(), so the quit event is reported after the
     * dialog closes.
     */
    override fun dismiss() {
        super.dismiss()
        activity?.let {
            ReportUtils.report(it, "ad_scenes_quit_photo", null)
        }
    }

    override fun getTheme(): Int {
        return R.style.FullScreenDialog
    }

    /**
     * The system back key does not go through dismiss(), so it reports the quit event itself;
     * dismissAllowingStateLoss also avoids a crash when state is already saved.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                activity?.let {
                    ReportUtils.report(it, "ad_scenes_quit_photo", null)
                }
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // This version has no setting that allows screenshots, so FLAG_SECURE blocks them for
        // this dialog. The dialog already exists here because onCreateDialog runs first.
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // binding is lateinit, so it must be set here before onViewCreated reads it.
        binding = DialogPhotoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (downloadEnable) {
            binding.download.visibility = View.VISIBLE
        } else {
            binding.download.visibility = View.GONE
        }
        Glide.with(this).load(picture).into(binding.picture)
        binding.back.setOnClickListener {
            dismiss()
        }
        binding.download.setOnClickListener {
            checkStoragePermission {
                // Work started in lifecycleScope is cancelled if the fragment is destroyed before
                // the save finishes.
                lifecycleScope.launch {
                    // A failed save shows no success and no ad.
                    if (!PictureSaveUtil.saveImageToGallery(picture)) return@launch
                    ToastUtil.showToast("Saved successfully")
                    activity?.let {
                        // After saving, an ad is shown if one is ready; otherwise the interstitial
                        // handler reports the missing ad and loads one.
                        AdInterstitialHandler.showAnyAd(it, "ad_scenes_download_photo", null)
                    }
                }
            }
            // The save is reported on each click, whether the permission was granted or the image
            // was saved.
            ChatReporter.reportSave(requireContext())
        }
    }
}
