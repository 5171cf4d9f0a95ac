/*
 * Plays chat voice messages given by URL through one reused MediaPlayer that is tied to the host
 * fragment's lifecycle. playVoice resolves a cache file under cacheDir/voice and downloads it on
 * the IO dispatcher if it is absent, then checkAndPlay either plays it at once or first shows the
 * quota dialog and a reward ad. playFile then prepares and starts the file, or toggles it if it is
 * already prepared. The state shared across calls is playState, currentPath, mediaPlayer and
 * downloadJob, and the view-facing calls are expected on the main thread.
 */
package com.bribeza.chat.helper

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioAttributes.CONTENT_TYPE_MUSIC
import android.media.MediaPlayer
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.bribeza.base.util.ToastUtil
import com.bribeza.base.util.YoLog
import com.bribeza.chat.conversation.ChatTimesManager
import com.bribeza.chat.conversation.dialog.VoiceTimesGetRemindDialogFragment
import com.bribeza.chat.data.remote.ChatService
import com.bribeza.chat.widget.VoiceStateView
import com.telsavio.handler.handler.AdRewardHandler
import com.telsavio.telsavio.listener.IAdVideoShowListener
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

class VoicePlayHelper(hostFragment: Fragment) {

    /**
     * PAUSE means paused by pause(), and it is the only state resume() restarts from; user pauses,
     * completion and errors use IDLE, and release sets STOP.
     */
    enum class PlayState {
        IDLE,
        PLAYING,
        PAUSE,
        STOP,
        DOWNLOADING
    }

    private var playState: PlayState = PlayState.IDLE
    private val tag = VoicePlayHelper::class.java.simpleName
    /**
     * Created lazily by playFile and reused for every file until release() nulls it.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Empty means no prepared source, which forces the next playFile to reset and prepare.
     */
    private var currentPath = ""
    /**
     * Download jobs run here off the main thread; their results switch to Dispatchers.Main before
     * any callback.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Only the latest download is tracked; playVoice, cancelDownloadAndPause and release cancel
     * it.
     */
    private var downloadJob: Job? = null
    private var fragment: Fragment? = null

    init {
        fragment = hostFragment
        // ON_PAUSE pauses a playing voice as PAUSE, ON_RESUME restarts only that case, and
        // ON_DESTROY cancels any download and frees the player.
        hostFragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_DESTROY -> release()
                Lifecycle.Event.ON_PAUSE -> pause()
                Lifecycle.Event.ON_RESUME -> resume()
                else -> {}
            }
        })
    }

    /**
     * The cache name is the text after the last '/', so a URL ending "/v/123.m4a" maps to
     * voice/123.m4a, and any query text stays in the name; if any step throws, the result is null.
     */
    private fun buildVoiceFile(context: Context, url: String): File? {
        var voiceFile: File? = null
        runCatching {
            val dir = File(context.cacheDir, "voice").apply { mkdirs() }
            val fileName = url.substring(url.lastIndexOf("/") + 1)
            voiceFile = File(dir, fileName)
        }
        return voiceFile
    }

    private fun downloadVoiceFile(
        url: String,
        voiceFile: File,
        resetCallback: (Boolean) -> Unit
    ) {
        downloadJob = scope.launch(Dispatchers.IO) {
            try {
                // execute() blocks, which is why this runs on the IO dispatcher.
                val response: Response<ResponseBody> = ChatService.instance.download(url).execute()
                val body = response.body()
                // A non-2xx response or a missing body reports false without touching the cache.
                if (response.isSuccessful && body != null) {
                    // The voice is written to a side file and renamed to voiceFile only once
                    // complete, so a failed or cut-off download never leaves a truncated file
                    // that playVoice would take for the voice.
                    val tempFile = File(voiceFile.path + ".tmp")
                    // A leftover side file from an earlier attempt is replaced rather than
                    // appended to.
                    if (tempFile.exists()) {
                        tempFile.delete()
                    }
                    tempFile.createNewFile()

                    val output = FileOutputStream(tempFile)
                    // Uses an 8 KB buffer, matching the BufferedInputStream size below.
                    val data = ByteArray(1024 * 8)
                    var len: Int
                    val input = BufferedInputStream(body.byteStream(), data.size)
                    // Both streams are closed in finally, also when a read or write throws.
                    try {
                        // read returns -1 at end of stream, and len holds each chunk's byte count
                        // for the write.
                        while (-1 != input.read(data, 0, data.size).also { len = it }) {
                            output.write(data, 0, len)
                        }
                        output.flush()
                    } finally {
                        input.close()
                        output.close()
                    }
                    // The rename result is not checked here; checkAndPlay re-checks that the file
                    // exists and shows a toast if it does not.
                    tempFile.renameTo(voiceFile)
                    // The callback runs on Main because it updates the view and may start
                    // playback.
                    withContext(Dispatchers.Main) {
                        resetCallback(true)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        resetCallback(false)
                    }
                }
            } catch (e: Exception) {
                // If the job was cancelled, the withContext below throws at once, so a cancelled
                // download does not reach resetCallback.
                YoLog.e(tag, "downloadVoiceFile ex: ${e.message}")
                withContext(Dispatchers.Main) {
                    resetCallback(false)
                }
            }
        }
    }

    /**
     * Must run on the main thread, since it drives stateView and the player listeners.
     */
    private fun playFile(
        voiceFile: File,
        stateView: VoiceStateView,
        callback: ((Int) -> Unit)?
    ) {
        try {
            val mediaPlay = mediaPlayer ?: MediaPlayer().apply {
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(CONTENT_TYPE_MUSIC)
                        .build()
                )
                isLooping = false
                mediaPlayer = this
            }
            // currentPath is set only once the player is prepared (and cleared while a source
            // loads and after an error), so a second tap on the same file toggles pause/start on
            // the prepared player instead of reloading it; a tap on another file, or on one still
            // preparing or failed, resets the player and loads the source.
            if (voiceFile.absolutePath == currentPath) {
                // 同一文件，切换暂停/播放
                if (mediaPlay.isPlaying) {
                    // A pause by the user is not PAUSE, which onResume would start again.
                    playState = PlayState.IDLE
                    mediaPlay.pause()
                    stateView.onIdle()
                } else {
                    playState = PlayState.PLAYING
                    mediaPlay.start()
                    stateView.onPlaying()
                }
            } else {
                currentPath = ""
                // reset() returns a used player to its idle state, which setDataSource requires.
                mediaPlay.reset()
                mediaPlay.setDataSource(voiceFile.absolutePath)
                mediaPlay.setOnErrorListener { _, _, _ ->
                    YoLog.e(tag, "realPlayVoice  error")
                    currentPath = ""
                    playState = PlayState.IDLE
                    stateView.onIdle()
                    // Returning false makes MediaPlayer also call the completion listener, which
                    // repeats onIdle and IDLE.
                    false
                }
                mediaPlay.setOnCompletionListener {
                    stateView.onIdle()
                    playState = PlayState.IDLE
                }
                mediaPlay.setOnPreparedListener { mp ->
                    currentPath = voiceFile.absolutePath
                    // duration is in milliseconds, reported as whole seconds with a floor of 1:
                    // 800 ms gives 0, raised to 1, and 12500 ms gives 12.
                    callback?.invoke(max(1, mp.duration / 1000))
                    stateView.onPlaying()
                    mp.start()
                    playState = PlayState.PLAYING
                }
                // Returns immediately; playback starts later in the prepared listener.
                mediaPlay.prepareAsync()
            }
        } catch (e: Throwable) {
            // Failures such as setDataSource throwing leave currentPath empty, so the next tap
            // prepares the file again.
            stateView.onIdle()
        }
    }

    @MainThread
    fun playVoice(
        context: Context,
        voiceUrl: String,
        stateView: VoiceStateView,
        duration: ((Int) -> Unit)?
    ) {
        // An empty URL has no file name to cache under.
        if (voiceUrl.isEmpty()) {
            stateView.onIdle()
            return
        }
        val voiceFile = buildVoiceFile(context, voiceUrl)
        if (voiceFile == null) {
            stateView.onIdle()
            YoLog.e(tag, "playVoice voiceFile is null")
            return
        }

        // Any earlier download is dropped first, so only the newest request can start playback.
        downloadJob?.cancel()
        downloadJob = null
        if (!voiceFile.exists()) {
            // 文件不存在，下载
            pause()
            // pause() marks a playing voice PAUSE; overwriting that with DOWNLOADING keeps a
            // lifecycle resume during the download from restarting the old voice.
            playState = PlayState.DOWNLOADING
            stateView.onLoading()
            downloadVoiceFile(voiceUrl, voiceFile) {
                if (!it) {
                    stateView.onIdle()
                    ToastUtil.showToast("Download fail, please try again.")
                } else {
                    // The file is known to exist only after a true result, so playback goes
                    // through the same check as a cached file.
                    checkAndPlay(voiceFile, stateView, duration)
                }
            }
        } else {
            checkAndPlay(voiceFile, stateView, duration)
        }
    }

    /**
     * Plays the file directly when ChatTimesManager reports remaining times; otherwise the
     * dialog's callback shows a reward ad and plays once it closes or fails to show.
     */
    private fun checkAndPlay(file: File, stateView: VoiceStateView, duration: ((Int) -> Unit)?) {
        // 检查文件
        if (!file.exists()) {
            stateView.onIdle()
            ToastUtil.showToast("Play fail, please try again.")
            return
        }
        // Without a host fragment, nothing is played.
        val host = fragment ?: return
        if (!ChatTimesManager.hasGenSpeechTimes()) {
            VoiceTimesGetRemindDialogFragment.showVoiceTimesRemindDialogFragment(
                host.childFragmentManager
            ) {
                // If the fragment has no activity, no ad is shown and nothing plays.
                host.activity?.let { activity ->
                    AdRewardHandler.show(
                        activity,
                        "ad_scenes_with_chat_voice_times",
                        null,
                        object : IAdVideoShowListener() {
                            override fun onDismiss(adCacheId: String?, adPlatformType: String?, adUnitId: String?) {
                                // Playback starts after the ad is dismissed, whether or not
                                // onReward fired.
                                playFile(file, stateView, duration)
                            }

                            override fun onShowFailed(
                                placementId: String?,
                                uuid: String?,
                                adUnitId: String?,
                                failedReason: Int,
                                errorMessage: String?
                            ) {
                                // 广告拉取失败，也应该正常播放
                                playFile(file, stateView, duration)
                            }

                            override fun onShow(adCacheId: String?, adPlatformType: String?, adUnitId: String?) {}

                            override fun onClick(adCacheId: String?, adPlatformType: String?, adUnitId: String?) {}

                            override fun onStartPlay(adCacheId: String?, adPlatformType: String?, adUnitId: String?) {}

                            override fun onReward(adCacheId: String?, adPlatformType: String?, adUnitId: String?) {}
                        })
                }
            }
        } else {
            // 播放语音
            playFile(file, stateView, duration)
        }
    }

    fun pause() {
        try {
            // Checks both the recorded state and the live player, so a player that is playing is
            // paused even if playState disagrees.
            if (playState == PlayState.PLAYING || (mediaPlayer != null && mediaPlayer?.isPlaying == true)) {
                playState = PlayState.PAUSE
                mediaPlayer?.pause()
            }
        } catch (ignore: Exception) {
        }
    }

    fun resume() {
        try {
            // A voice paused by the user is IDLE, so it stays paused here.
            if (playState == PlayState.PAUSE) {
                playState = PlayState.PLAYING
                mediaPlayer?.start()
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * Swallows any exception, so callers can use it at any time.
     */
    fun cancelDownloadAndPause() {
        try {
            downloadJob?.cancel()
            downloadJob = null
            pause()
        } catch (ignore: Exception) {
        }
    }

    /**
     * Also runs on ON_DESTROY; state and path are cleared before the player calls, so they reset
     * even if stop() throws.
     */
    fun release() {
        try {
            downloadJob?.cancel()
            downloadJob = null
            // After release the player is nulled and the path forgotten, so a later playFile builds
            // a fresh MediaPlayer and prepares the file again.
            playState = PlayState.STOP
            currentPath = ""
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = null
        } catch (ignore: Exception) {
        }
    }
}
