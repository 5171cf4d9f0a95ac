/*
 * Shows a full-width dialog pinned to the bottom of the screen where the user types or picks an
 * inspiration prompt, chooses an aspect ratio and starts a drawing task. Prompt text, inspiration
 * id and ratio live in the activity-scoped AIArtViewModel: the text watcher pushes each edit into
 * it, and the ratio and inspiration lists are observed from it. Create runs only for a VIP or when
 * an interstitial or reward ad is cached, then generate checks for running tasks and flagged words
 * before handing the values to onCreateListener. The binding must be set in onCreateView before
 * onStart or onViewCreated read it.
 */
package com.bribeza.chat.conversation.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.belraren.vpn.common.base.BaseDialogFragment
import com.blankj.utilcode.util.KeyboardUtils
import com.bribeza.base.app.BaseApplication
import com.bribeza.base.util.ToastUtil
import com.bribeza.chat.R
import com.bribeza.chat.conversation.ChatReporter
import com.bribeza.chat.conversation.VipManager
import com.bribeza.chat.data.SDTaskStatus
import com.bribeza.chat.data.response.RatioItem
import com.bribeza.chat.databinding.DialogPromptInputBinding
import com.bribeza.chat.model.AIArtViewModel
import com.telsavio.handler.handler.AdInterstitialHandler
import com.telsavio.handler.handler.AdRewardHandler
import kotlinx.coroutines.launch

class PromptInputDialog : BaseDialogFragment() {

    private val inspirationAdapter: InspirationAdapter by lazy { InspirationAdapter() }

    private val ratioAdapter: RatioAdapter by lazy { RatioAdapter() }

    /**
     * Scoped to the activity, so the prompt, ratio and inspiration id are shared with the host and
     * outlive this dialog.
     */
    private val viewModel: AIArtViewModel by lazy {
        ViewModelProvider(requireActivity()).get(AIArtViewModel::class.java)
    }

    /**
     * Receives the prompt, ratio and inspiration id; the id is an empty string when no inspiration
     * is recorded.
     */
    var onCreateListener: ((prompt: String, ratio: RatioItem, inspirationId: String) -> Unit)? = null
    /**
     * Called instead of onCreateListener when a task is already queued or processing.
     */
    var hasBeingGenerated: (() -> Unit)? = null

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogPromptInputBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DialogPromptInputBinding.inflate(inflater, container, false)
        ChatReporter.reportPromptShow(requireContext())
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            // Edge-to-edge with a transparent status bar and window background, so only the
            // layout's own background is drawn.
            WindowCompat.setDecorFitsSystemWindows(this, false)
            statusBarColor = Color.TRANSPARENT
            val params = attributes.apply {
                gravity = Gravity.BOTTOM
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes = params
        }
        // Back press and outside taps do nothing, so the dialog closes only through close or
        // generate.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        // While the soft keyboard is shown, only the "done" action is offered
        KeyboardUtils.registerSoftInputChangedListener(requireActivity()) {
            activity?.let {
                val keyboardHidden = !KeyboardUtils.isSoftInputVisible(it)
                binding.aspectRatioTitle.isVisible = keyboardHidden
                binding.radioRecyclerview.isVisible = keyboardHidden
                binding.create.isVisible = keyboardHidden
                binding.done.isVisible = !keyboardHidden
                binding.close.isInvisible = !keyboardHidden
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Create starts disabled; the text watcher enables it once the text is non-blank, so "   "
        // still leaves it off.
        binding.create.isEnabled = false
        binding.createText.isEnabled = false
        // The ad icon is hidden for a VIP only as judged at view creation.
        binding.createImage.isGone = VipManager.isVip()
        binding.createImage.setImageResource(R.mipmap.qr_ic_ad_grey)
        binding.etPrompt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Every control state follows from blankness alone, and a null Editable is stored
                // in the view model as "".
                binding.clear.isVisible = !s.isNullOrBlank()
                binding.create.isEnabled = !(s.isNullOrBlank())
                binding.createImage.setImageResource(
                    if (s.isNullOrBlank()) R.mipmap.qr_ic_ad_grey else R.mipmap.qr_ic_ad_new
                )
                binding.createText.isEnabled = !(s.isNullOrBlank())
                viewModel.updatePrompt(s?.toString() ?: "")
            }
        })
        // The watcher is attached first, so restoring the saved prompt also runs it and enables
        // Create.
        binding.etPrompt.setText(viewModel.prompt.value)
        // Dropping the inspiration id here means the next create sends an empty id unless an
        // inspiration is chosen again.
        binding.clear.setOnClickListener {
            viewModel.updatePrompt("")
            viewModel.updateInsId(null)
            binding.etPrompt.setText("")
        }
        binding.close.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // One decoration instance is shared by both lists.
        val itemDecoration = PromptInputItemDecoration()
        binding.radioRecyclerview.addItemDecoration(itemDecoration)
        binding.radioRecyclerview.adapter = ratioAdapter
        binding.inspirationRecyclerview.addItemDecoration(itemDecoration)
        binding.inspirationRecyclerview.adapter = inspirationAdapter
        // A null random pick leaves the prompt, the id and the highlight unchanged.
        inspirationAdapter.setOnRandomClick {
            activity?.let {
                ChatReporter.reportInspirationClick(it)
            }
            viewModel.randomInspiration()?.let {
                binding.etPrompt.setText(it.text)
                viewModel.updateInsId(it.id)
                inspirationAdapter.selectItem(it)
            }
        }
        inspirationAdapter.setOnItemClick {
            activity?.let {
                ChatReporter.reportInspirationClick(it)
            }
            // setText fires the watcher, which stores the prompt before the id is recorded.
            binding.etPrompt.setText(it.text)
            viewModel.updateInsId(it.id)
        }
        ratioAdapter.setOnItemClickListener {
            viewModel.selectedRatio(it)
        }
        viewModel.recommendInspirations.observe(viewLifecycleOwner) {
            inspirationAdapter.submitList(it)
        }
        viewModel.ratioList.observe(viewLifecycleOwner) {
            ratioAdapter.submitList(it)
        }
        // The highlight follows the view model's ratio, so a click shows up only after
        // selectedRatio updates it.
        viewModel.currRatio.observe(viewLifecycleOwner) {
            ratioAdapter.selectItem(it)
        }
        // Hiding the keyboard lets the soft input listener bring back the ratio list and Create.
        binding.done.setOnClickListener {
            dialog?.window?.let { KeyboardUtils.hideSoftInput(it) }
        }
        binding.create.setOnClickListener {
            activity?.let {
                ChatReporter.reportCreateClick(it)
            }
            val loadingDialog = FragmentLoadingPopup(this)
            // A null VIP value counts as false; then either ad cache being ready is enough.
            val isVipOrAd = (VipManager.vipLiveData().value ?: false) ||
                    AdInterstitialHandler.adCacheAvailable(BaseApplication.application()) ||
                    AdRewardHandler.isAdAvailable(BaseApplication.application())
            if (isVipOrAd) {
                // generate runs in lifecycleScope, so it is cancelled if the fragment's lifecycle
                // is destroyed mid-check.
                lifecycleScope.launch {
                    generate(loadingDialog)
                }
            } else {
                // No ad ready yet: tell the user and start loading one
                ChatReporter.reportCreateNoAd(requireContext())
                ToastUtil.showToast("Ads are loading, please wait, let's chat first")
                AdRewardHandler.loadAd(BaseApplication.application(), "")
                AdInterstitialHandler.loadAd(BaseApplication.application(), "")
            }
        }
        viewModel.randomInspiration()?.let {
            binding.etPrompt.setText(it.text)
            viewModel.updateInsId(it.id)
            inspirationAdapter.selectItem(it)
        }
    }

    /**
     * While a task is queued or being drawn no other is started (hasBeingGenerated tells the host).
     * Otherwise the prompt goes through the sensitive check behind the loading popup: flagged words
     * open SensitiveCheckFailureDialog and the prompt stays for editing; a clean prompt is handed
     * to onCreateListener with the chosen ratio and inspiration, and the dialog closes.
     */
    private suspend fun generate(loadingDialog: FragmentLoadingPopup) {
        // Any single record in IN_QUEUE or PROCESSING blocks a new task; records with null data do
        // not.
        val generating = viewModel.sdRecordMap.values.any {
            it.value.data?.status == SDTaskStatus.IN_QUEUE || it.value.data?.status == SDTaskStatus.PROCESSING
        }
        if (generating) {
            hasBeingGenerated?.invoke()
            dismissAllowingStateLoss()
            return
        }
        loadingDialog.showPopupWindow()
        // A null check result counts as no flagged words, so the prompt passes.
        val words = viewModel.sensitiveCheck()?.words.orEmpty()
        loadingDialog.dismiss()
        if (words.isNotEmpty()) {
            // Flagged words such as a and b are shown as "a, b"; this dialog stays open.
            SensitiveCheckFailureDialog.newInstance(words.joinToString(", ")).show(parentFragmentManager, null)
            return
        }
        // Missing values fall back to an empty prompt, RatioItem.default() and an empty id.
        onCreateListener?.invoke(
            viewModel.prompt.value.orEmpty(),
            viewModel.currRatio.value ?: RatioItem.default(),
            viewModel.currInsId.value.orEmpty()
        )
        dismissAllowingStateLoss()
    }

    companion object {
        /**
         * Takes no arguments; callers set onCreateListener and hasBeingGenerated on the returned
         * instance.
         */
        fun newInstance(): PromptInputDialog {
            return PromptInputDialog()
        }

    }
}
