/*
 * Displays one role's chat and switches between roles. onViewCreated selects the role from the
 * arguments, then wires the input box, suggestion chips, image prompt, role list and voice
 * playback. A typed or chip message passes through sendMessage's gates (answer in progress, login,
 * chat times) before going to the view model. The view model publishes messageLiveData, which the
 * adapter shows and scrolls to. Image tasks run through newTxt2Img, whose results update rows in
 * place. State shared across methods: the current voice view, the speech job and the player, plus
 * a companion callback that every instance shares.
 */
package com.bribeza.chat.conversation.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bribeza.base.app.BaseApplication
import com.bribeza.base.util.ToastUtil
import com.bribeza.chat.R
import com.bribeza.chat.conversation.ChatReporter
import com.bribeza.chat.conversation.ChatMessageHelper
import com.bribeza.chat.conversation.ChatRoleListDialog
import com.bribeza.chat.conversation.ChatRolePhotoActivity
import com.bribeza.chat.conversation.ChatTimesManager
import com.bribeza.chat.conversation.ConversationChatActivity
import com.bribeza.chat.conversation.ConversationChatAdapter
import com.bribeza.chat.conversation.ConversationViewModel
import com.bribeza.chat.conversation.RecommendMessageAdapter
import com.bribeza.chat.conversation.RoleMiniListAdapter
import com.bribeza.chat.conversation.VipManager
import com.bribeza.chat.conversation.dialog.ChatTimesGetRemindDialogFragment
import com.bribeza.chat.conversation.dialog.PhotoDialog
import com.bribeza.chat.conversation.dialog.PromptInputDialog
import com.bribeza.chat.data.ChatConfigManager
import com.bribeza.chat.data.UserRoleListManager
import com.bribeza.chat.data.entity.ChatMessageInfo
import com.bribeza.chat.data.response.RatioItem
import com.bribeza.chat.data.response.SuggestMessage
import com.bribeza.chat.databinding.ActivityConversationBinding
import com.bribeza.chat.helper.VoicePlayHelper
import com.bribeza.chat.model.AIArtViewModel
import com.bribeza.chat.utils.PictureSaveUtil
import com.bribeza.cache.storage.YoloCacheStorage
import com.bribeza.chat.utils.clickThrottle
import com.bribeza.chat.widget.VoicePlayButton
import com.bribeza.chat.widget.VoiceStateView
import com.telsavio.handler.handler.AdInterstitialHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RoleConversationFragment : Fragment() {

    companion object {
        /**
         * Held in the companion, so one value serves every instance, and each newInstance call
         * replaces it. sendMessage and sendAiArtMessage call its onStart when the user is not
         * logged in.
         */
        private var startServiceCallBack: ServiceCallBack? = null
        /**
         * The role id and entrance go into the arguments bundle, where the lazy roleId and
         * entrance properties read them back.
         */
        fun newInstance(roleId: String, entrance: String, callBack: ServiceCallBack?): RoleConversationFragment {
            setStartServiceCallBack(callBack)
            val fragment = RoleConversationFragment()
            val bundle = Bundle()
            bundle.putString("role_id", roleId)
            bundle.putString("entrance", entrance)
            fragment.arguments = bundle
            return fragment
        }

        fun setStartServiceCallBack(callBack: ServiceCallBack?) {
            startServiceCallBack = callBack
        }
    }

    /**
     * A missing argument yields an empty id. switchChatRole then passes it to
     * UserRoleListManager.findRole, and falls back to the first role when that returns null.
     */
    private val roleId by lazy { arguments?.getString("role_id").orEmpty() }
    private val entrance by lazy { arguments?.getString("entrance").orEmpty() }
    /**
     * viewModel is scoped to this fragment, while aiArtViewModel is scoped to the host activity.
     * Its ratio list and prompt are therefore shared with other users of that activity.
     */
    private val viewModel by viewModels<ConversationViewModel>()
    private val aiArtViewModel by activityViewModels<AIArtViewModel>()
    private val adapter by lazy { ConversationChatAdapter() }
    private val recommendMessageAdapter by lazy { RecommendMessageAdapter() }
    /**
     * Built on viewModel.chatUserList. It is redrawn with notifyDataSetChanged each time
     * refreshChatUserListFlow emits.
     */
    private val roleMiniListAdapter by lazy { RoleMiniListAdapter(viewModel.chatUserList) }
    /**
     * Read once per instance. initEvent stores false afterwards, so only one fragment opens the
     * role list on its own.
     */
    private val showUserRoleListDialog by lazy { YoloCacheStorage.getBoolean("file_key_chat_show_user_list_dialog", false) }

    private val voicePlayHelper = VoicePlayHelper(this)

    /**
     * The running speech generation. playVoice cancels it before it prepares another message.
     */
    private var genSpeechJob: Job? = null

    // 当前的播放按钮
    private var lastVoiceStateView: VoiceStateView? = null

    /**
     * Runs after switchChatRole in onViewCreated, so aiBtn visibility for the current role is
     * already set when the guide check at the end reads it.
     */
    private fun initView() {
        // Inside another host the back arrow is hidden, and the role name gets a 10dp left padding
        // in its place.
        val isFromConversationActivity = activity is ConversationChatActivity
        if (!isFromConversationActivity) {
            binding.ivToolbarBack.visibility = View.GONE
            binding.tvRoleName.setPadding(SizeUtils.dp2px(10f), 0, 0, 0)
        }

        binding.viewSdTask.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.viewImage.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        // The list's top margin is forced to 0. The params object is assigned back at the
        // reassignment below so the change takes effect.
        val params = binding.recyclerView.layoutParams as ConstraintLayout.LayoutParams
        val defaultMarginTop = 0
        params.topMargin = defaultMarginTop
        binding.messageSend.setOnClickListener {
            sendMessage()
            binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
        }
        binding.recyclerView.layoutParams = params
        binding.roleList.setOnClickListener {
            if (it.clickThrottle()) return@setOnClickListener
            showChatRoleListDialog()
        }

        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
        // stackFromEnd keeps a short conversation aligned to the bottom, next to the input.
        binding.recyclerView.layoutManager = LinearLayoutManager(context).apply {
            stackFromEnd = true
        }

        // A chip sends its own text. sendMessage gets non-empty content, so the input box is left
        // as it is.
        recommendMessageAdapter.setMessageClickListener {
            ChatReporter.reportRecommendClick(BaseApplication.application())
            sendMessage(it)
        }
        binding.recommendTipList.adapter = recommendMessageAdapter
        binding.messageInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The send button is only updated on text changes. It is dimmed to half alpha and made
            // unclickable while the box is empty.
            override fun afterTextChanged(s: Editable?) {
                if (binding.messageInput.text.isNullOrEmpty()) {
                    binding.messageSend.alpha = 0.5f
                    binding.messageSend.isClickable = false
                } else {
                    binding.messageSend.alpha = 1f
                    binding.messageSend.isClickable = true
                }
            }
        })
        binding.ivToolbarBack.setOnClickListener {
            ChatReporter.reportBackClick(BaseApplication.application())
            activity?.finish()
        }

        binding.aiBtn.setOnClickListener {
            // Image generation is open to every user in this version (no VIP-only setting), so
            // the prompt opens; its create is allowed to VIP users or when an ad is ready.
            binding.messageInput.clearFocus()
            val fragment = PromptInputDialog.newInstance()
            fragment.show(childFragmentManager, null)
            // 设置新任务创建回调
            fragment.onCreateListener = { prompt, ratio: RatioItem, inspirationId ->
                sendAiArtMessage(prompt, ratio, inspirationId)
            }

            fragment.hasBeingGenerated = {
                // A picture is still being drawn: the notice shows for five seconds.
                binding.taskBeingGenerated.visibility = View.VISIBLE
                lifecycleScope.launch {
                    delay(5000L)
                    binding.taskBeingGenerated.visibility = View.GONE
                }
                ChatReporter.reportVipReachGenerateLimit(BaseApplication.application())
            }
        }
        // Tapping the task text does the same as tapping viewImage.
        binding.viewSdTask.setOnClickListener { binding.viewImage.performClick() }

        // Searches from the newest row back to the oldest and stops at the first server_ai_art row
        // that has items. For example, with art rows at 1 and 3 in a list of 5, it scrolls to 3.
        // With no such row, nothing happens and taskSuccess stays visible.
        binding.viewImage.setOnClickListener {
            var index = adapter.currentList.size - 1
            while (index >= 0) {
                val data = adapter.currentList[index]
                if (data.messageItems.isNotEmpty() && data.from == "server_ai_art") {
                    binding.recyclerView.scrollToPosition(index)
                    binding.taskSuccess.visibility = View.GONE
                    break
                }
                index--
            }
        }

        // Clearing the text also fires afterTextChanged, which disables the send button.
        binding.reset.setOnClickListener {
            binding.messageInput.setText("")
        }

        // The guide appears only when switchChatRole has already made aiBtn visible for the
        // current role, and only once.
        if (binding.aiBtn.visibility == View.VISIBLE && YoloCacheStorage.getBoolean("file_key_chat_show_ai_guide", true)) {
            YoloCacheStorage.put("file_key_chat_show_ai_guide", false)
            binding.aiGuide.visibility = View.VISIBLE
            binding.guideClose.setOnClickListener {
                binding.aiGuide.visibility = View.GONE
            }
            binding.goTry.setOnClickListener {
                binding.aiGuide.visibility = View.GONE
                binding.aiBtn.performClick()
            }
        }
    }

    /**
     * Returns true only when v is an EditText and the touch falls outside its window rectangle.
     * The edges count as inside. For example, with left 40 and width 200, any x from 40 to 240
     * returns false. A null or non-EditText view returns false.
     */
    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom: Int = top + v.getHeight()
            val right: Int = left + v.getWidth()
            if (event.x.toInt() in left..right && event.y.toInt() in top..bottom) {
                return false
            }
            return true
        }
        return false
    }

    /**
     * From Android P on, the action runs at once. Below P, it runs at once if
     * WRITE_EXTERNAL_STORAGE is held; otherwise it runs only after the request is granted. If the
     * fragment is detached there, nothing runs.
     */
    private fun checkStoragePermission(function: () -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            function()
        } else {
            if (ContextCompat.checkSelfPermission(
                    BaseApplication.application(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                activity?.let {
                    // The prompt is always requested: no rationale is due before the first request
                    // either. A denial after which no rationale is due is permanent, so the app
                    // settings open instead.
                    PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .callback(object : PermissionUtils.SimpleCallback {
                            override fun onGranted() {
                                function()
                            }

                            override fun onDenied() {
                                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                        it,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    )
                                ) {
                                    // 需要到设置里面去打开该权限
                                    PermissionUtils.launchAppDetailsSettings()
                                }
                            }
                        })
                        .request()
                }

            } else {
                function()
            }
        }
    }

    /**
     * The save runs in lifecycleScope. A toast shows only when saveImageToGallery returns true; a
     * false result gives no message.
     */
    private fun downloadPicture(value: String) {
        lifecycleScope.launch {
            if (PictureSaveUtil.saveImageToGallery(value)) ToastUtil.showToast("Saved successfully")
        }
    }

    private fun initEvent() {
        //根据KV 状态打开角色列表弹框
        if (showUserRoleListDialog) {
            // Posted so the click runs after layout. The roleList listener it triggers was set in
            // initView, which runs before initEvent.
            binding.roleList.post {
                binding.roleList.performClick()
            }

            YoloCacheStorage.put("file_key_chat_show_user_list_dialog", false)
        }
        // Each new role list goes to the view model. The mini list and the role dialog read that
        // list through chatUserList.
        UserRoleListManager.roleListLiveData().observe(viewLifecycleOwner) {
            viewModel.setChatRoleList(it)
        }

        // The commit callback runs after diffing. It scrolls only when the size changed, so a row
        // edited in place does not move the list. For example, going from 10 rows to 11 scrolls to
        // position 10.
        viewModel.messageLiveData.observe(viewLifecycleOwner) {
            val oldSize = adapter.currentList.size
            adapter.submitList(it) {
                if (oldSize != it.size) {
                    binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
                }
            }
        }
        binding.messageInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
            }
        }

        viewModel.refreshChatUserListFlow.observe(viewLifecycleOwner) {
            roleMiniListAdapter.notifyDataSetChanged()
        }
        viewModel.refreshStreamChatFlow.observe(viewLifecycleOwner) {
            // The payload notify updates only the last row while a streamed answer grows, and
            // itemAnimator is null so the row does not flicker. The payload is the adapter's own
            // last message: the view model's list may already hold more rows than the adapter.
            adapter.notifyItemChanged(adapter.itemCount - 1, adapter.currentList.lastOrNull())
        }
        // Gender 1 takes the "man" set, gender 2 the "girl" set, and any other value merges both.
        // The gender is read at each emission, which is what lets switchChatRole refresh
        // suggestions by setting the value again. When the merged result has an empty one, the
        // adapter keeps its previous suggestions.
        ChatConfigManager.messages.observe(viewLifecycleOwner) { data ->
            val suggest = SuggestMessage()
            when (viewModel.roleInfo.gender) {
                1 -> {
                    data["man"]?.also { suggestSet ->
                        SuggestMerger.merge(suggest, suggestSet)
                    }

                }
                2 -> {
                    data["girl"]?.also { suggestSet ->
                        SuggestMerger.merge(suggest, suggestSet)
                    }
                }
                else -> {
                    data["man"]?.also { suggestSet ->
                        SuggestMerger.merge(suggest, suggestSet)
                    }
                    data["girl"]?.also { suggestSet ->
                        SuggestMerger.merge(suggest, suggestSet)
                    }
                }
            }
            if (suggest.one.isNotEmpty()) {
                recommendMessageAdapter.updateData(suggest)
            }
        }
        adapter.onAiArtPictureClickListener = {
            val dialog = PhotoDialog.newInstance(it)
            dialog.show(childFragmentManager, null)
        }
        // The save is reported before the permission check, so it is counted even when permission
        // is then denied.
        adapter.onAiArtPictureSaveListener = {
            ChatReporter.reportSave(BaseApplication.application())
            checkStoragePermission {
                downloadPicture(it)
            }
        }
        adapter.onAiArtGoTryListener = {
            binding.aiBtn.performClick()
        }
        // An art row is re-run with its stored ratio, falling back to RatioItem.default() when the
        // ratio list has no match. It passes isResend true and the row's taskId. Any other row
        // goes back through sendMessage with all its gates. If answerOfInput is empty, the input
        // box text is sent instead.
        adapter.resendListener = { item ->
            if (item.from == "server_ai_art") {
                // first() throws if the row has no items. Unlike viewImage and the task scan in
                // switchChatRole, this branch does not check for items.
                val chatItem = item.messageItems.first()
                val ratioItem = aiArtViewModel.ratioList.value?.firstOrNull { it.ratio == chatItem.ratio }
                    ?: RatioItem.default()
                // The task is drawn from the view model's prompt, so the row's prompt goes there.
                aiArtViewModel.updatePrompt(chatItem.content)
                newTxt2Img(chatItem.content, ratioItem, chatItem.inspirationId, true, chatItem.taskId)
            } else {
                viewModel.resendWhenError()
                sendMessage(item.answerOfInput)
            }
        }
        // Only successful photo rows with items open. Every "_preview" in the content is removed
        // before the path goes to the photo screen.
        adapter.photoClickListener = { message ->
            if (message.from == "photo" &&
                message.state == "success" &&
                message.messageItems.size > 0
            ) {
                activity?.let {
                    val content = message.messageItems.first().content
                    ChatRolePhotoActivity.start(it,
                        content.replace("_preview", ""), viewModel.roleInfo.roleId,
                        ChatRolePhotoActivity.FROM_ROLE_PHOTO)
                }
            }
        }
        adapter.urlClickListener = { url ->
            activity?.let {
                ChatRolePhotoActivity.start(it,
                    url,
                    viewModel.roleInfo.roleId, ChatRolePhotoActivity.FROM_ROLE_PHOTO)
            }
        }
        // Voice playback passes through the same storage gate as picture saving before playVoice
        // runs.
        adapter.voicePlayListener = { msg, stateView ->
            checkStoragePermission {
                playVoice(msg, stateView)
            }
        }
        binding.vipStatusContainer.setOnClickListener {
            VipManager.showVipDialog(requireActivity())
        }
    }

    private fun initData() {
        // The VIP banner shows while the value is false, and hides for VIP users.
        VipManager.vipLiveData().observe(viewLifecycleOwner) {
            binding.vipStatusContainer.visibility = if (!it) View.VISIBLE else View.GONE
        }
    }

    /**
     * Does nothing while the fragment is detached from an activity.
     */
    private fun showAd(scenes: String) {
        activity?.let {
            AdInterstitialHandler.showAnyAd(it, scenes, null)
        }
    }

    /**
     * VIP users see no ad; others see the interstitial.
     */
    private fun showAds() {
        // A null value, before VIP status is known, counts as non-VIP, so the ad shows.
        val showAds = VipManager.vipLiveData().value
        if (showAds == true) {
            // 不展示广告
        } else {
            showAd("ad_scenes_generate_img")
        }
    }

    /**
     * Like isShouldHideInput, this compares the touch point with the send button's window
     * rectangle, edges included.
     */
    private fun isInSendButton(event: MotionEvent): Boolean {
        val leftTop = intArrayOf(0, 0)
        //获取发送按钮当前的location位置
        with(binding.messageSend) {
            getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + height
            val right = left + width
            if (event.x.toInt() in left..right && event.y.toInt() in top..bottom) {
                return true
            }
            return false
        }
    }

    /**
     * The view model gets a callback that starts newTxt2Img. Whether and when the task starts is
     * up to sendAiArtMessage in the view model.
     */
    private fun sendAiArtMessage(
        prompt: String,
        ratioItem: RatioItem,
        inspirationId: String,
    ) {
        KeyboardUtils.hideSoftInput(binding.messageInput)
        if (!LoginStatus.isLogin) {
            startServiceCallBack?.onStart()
            return
        }
        viewModel.sendAiArtMessage(prompt, ratioItem, inspirationId) {
            newTxt2Img(prompt, ratioItem, inspirationId)
        }
    }

    /**
     * Returns false when nothing is sent. The checks run in order: answer in progress, login,
     * remaining chat times. The input box is read and cleared only after they pass, so a rejected
     * message stays in the box.
     */
    private fun sendMessage(content: String? = null): Boolean {
        var text = content
        if (viewModel.getMakingAnswer()) {
            // The {role} placeholder in the tip is replaced with the current role's name.
            ToastUtil.showToast(
                requireContext(),
                getString(R.string.making_answer_tip).replace(
                    "{role}",
                    viewModel.roleInfo.roleName
                )
            )
            return false
        }

        KeyboardUtils.hideSoftInput(binding.messageInput)
        if (!LoginStatus.isLogin) {
            // 发消息需要登录
            startServiceCallBack?.onStart()
            return false
        }
        // 次数管理
        if (!ChatTimesManager.canSend()) {
            return false
        }
        // The reminder does not block the send. The dialog shows and sending continues, and its
        // callback offers an interstitial.
        if (ChatTimesManager.shouldRemind()) {
            ChatReporter.reportTimesRemind(BaseApplication.application())
            ChatTimesGetRemindDialogFragment.showChatTimesGetRemindDialogFragment(childFragmentManager) {
                activity?.let {
                    AdInterstitialHandler.showAnyAd(it, "ad_scenes_with_chat_times", null)
                }
            }
        }
        // With null or empty content, the text comes from the input box. The box is cleared and
        // the input send is reported before the emptiness check below.
        if (text.isNullOrEmpty()) {
            text = binding.messageInput.text.toString()
            binding.messageInput.setText("")
            ChatReporter.reportInputSend(BaseApplication.application(), text)
        }

        if (text.isEmpty()) {
            return false
        }

        ChatReporter.reportSendMessage(BaseApplication.application(), viewModel.roleInfo.roleId)
        return viewModel.sendMessage(text)
    }

    /**
     * Marks the current role read before the dialog opens. An item click indexes chatUserList and
     * switches only when it picks a different role.
     */
    private fun showChatRoleListDialog() {
        clearUnread(viewModel.roleInfo.roleId)
        val image = viewModel.roleInfo.roleAvatars.firstOrNull()
        val dialog = ChatRoleListDialog.newInstance(image)
        dialog.setChatRoleList(viewModel.chatUserList)
        dialog.setOnItemClick {
            val data = viewModel.chatUserList[it]
            if (data.roleId != viewModel.roleInfo.roleId) {
                switchChatRole(data.roleId)
            }
        }
        dialog.show(childFragmentManager, null)
    }

    private fun clearUnread(roleId: String) {
        //清除对应 roleId 未读的 message
        UserRoleListManager.markRead(roleId)
    }

    /**
     * Playback stops first. The previous view goes idle, the player is released and the shared
     * playingMsgId goes back to -1L, so no button stays in the playing state after the switch.
     */
    private fun switchChatRole(roleId: String) {
        // 切换角色时停止语音播放
        lastVoiceStateView?.onIdle()
        lastVoiceStateView = null
        voicePlayHelper.release()
        VoicePlayButton.playingMsgId = -1L

        // 判断开通会员去广告
        if (VipManager.vipLiveData().value != true) {
            //切换角色后展示插屏广告
            showAd("ad_scenes_enter_chat_rol")
        }
        clearUnread(roleId)
        // The preview and time of the outgoing role are saved before viewModel.roleInfo is
        // replaced. After viewModel.roleInfo = item below, roleInfo points at the new role.
        viewModel.messageLiveData.value?.let {
            if (it.isNotEmpty()) {
                val lastMsg = it.last()
                val lastRoleId = viewModel.roleInfo.roleId
                val lastMsgText = lastMsg.messageItems.firstOrNull()?.content.orEmpty()
                UserRoleListManager.saveRoleRecord(
                    lastRoleId,
                    lastMsgText,
                    lastMsg.recordCreateTime.time,
                    0
                )
            }
        }
        // An unknown id falls back to the first role in roleItemsLiveData. When that value is
        // null, the method returns with the old role kept, after the ad and the record save above.
        var item = UserRoleListManager.findRole(roleId)
        if (item == null) {
            item = UserRoleListManager.roleItemsLiveData().value?.first() ?: return
        }
        binding.tvRoleName.text = item.roleName
        // Recommended inspirations are fetched only when the role has a tagId.
        item.sd?.tagId?.also { tagId ->
            aiArtViewModel.fetchRecommendInspiration(tagId)
        }
        ChatReporter.reportRoleSwitch(BaseApplication.application(), item.roleId)

        UserRoleListManager.saveRole(item)

        // The AI button shows only for a role with a non-blank styleId.
        binding.aiBtn.visibility = if (item.sd?.styleId?.isNotBlank() == true) View.VISIBLE else View.GONE
        // The "Try AI pictures" guide goes with the button.
        if (binding.aiBtn.visibility == View.GONE) binding.aiGuide.visibility = View.GONE

        // After roleInfo is replaced, initConversation's callback gets the loaded combos. Art rows
        // that have a taskId but no url are gathered as unfinished tasks.
        viewModel.roleInfo = item
        viewModel.initConversation {
            // 检测绘画任务状态
            val taskIds = mutableListOf<String>()
            it.forEach { combo ->
                combo.messages.forEach { message ->
                    if (message.from == "server_ai_art" && message.messageItems.isNotEmpty()) {
                        val chatItem = message.messageItems.first()
                        if (chatItem.url.isNullOrBlank() && chatItem.taskId.isNotBlank()) {
                            taskIds.add(chatItem.taskId)
                        }
                    }
                }
            }
            // Each returned flow is collected in its own coroutine with an empty body. Collecting
            // is what runs the flow, and its values are not used here.
            aiArtViewModel.checkTaskRecord(taskIds).forEach { flow ->
                lifecycleScope.launch {
                    flow.collect {
                    }
                }
            }
        }
        // Suggestions from the previous role are replaced: setting the held suggestions again runs
        // the ChatConfigManager.messages observer, which fills them for the new role's gender.
        ChatConfigManager.messages.value?.let { ChatConfigManager.messages.value = it }

        // Runs after roleInfo is replaced, so the background uses the new role's first avatar.
        initBackGround()
    }

    /**
     * Assigned in onCreateView. Every method that touches the views needs it set first.
     */
    private lateinit var binding: ActivityConversationBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ActivityConversationBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Each resume asks for fresh config, and a new messages value runs the suggestion observer
     * again.
     */
    override fun onResume() {
        super.onResume()

        ChatConfigManager.refresh()
    }

    /**
     * The do/while(false) lets break skip the save for an empty list. Any exception is caught so
     * super.onDestroy still runs. This runs on fragment destroy, not view destroy.
     */
    override fun onDestroy() {
        // 保存最后一条消息记录
        try {
            do {
                val list = viewModel.messageLiveData.value ?: mutableListOf()
                if (list.isEmpty()) break
                val lastMsg = list.last()
                // The preview text of the last message depends on its kind: sent user text, the
                // pending answer while waiting or generating, or the message before it for retry
                // and new-conversation markers.
                val preview = if (lastMsg.from == "user" && lastMsg.state == "success") {
                    lastMsg.messageItems.firstOrNull()?.content.orEmpty()
                } else if (lastMsg.from == "wait" || lastMsg.state == "generating") {
                    lastMsg.answerOfInput
                } else if (lastMsg.from == "retry_response" || lastMsg.from == "new_conversation") {
                    // For example, with the list [user "hi", answer "hello", retry_response],
                    // index 1 gives "hello". A marker with nothing before it gives an empty
                    // preview.
                    list.getOrNull(list.size - 2)?.messageItems?.firstOrNull()?.content.orEmpty()
                } else {
                    lastMsg.messageItems.firstOrNull()?.content.orEmpty()
                }
                UserRoleListManager.saveRoleRecord(
                    viewModel.roleInfo.roleId,
                    preview,
                    lastMsg.recordCreateTime.time,
                    0
                )
            } while (false)
        } catch (e: Throwable) {
        }
        super.onDestroy()
    }

    /**
     * The order matters: switchChatRole sets the role and aiBtn visibility before initView reads
     * them, and initEvent then attaches the observers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.conversationNavWrap.visibility = View.VISIBLE
        switchChatRole(roleId)
        if (entrance.isNotEmpty()) {
            ChatReporter.reportEntrance(BaseApplication.application(), entrance)
        }
        initView()
        initEvent()
        initData()
        adjustInputKeyboard()
    }

    /**
     * Stays 0 until the first layout pass. A keyboard shown before that pass gets the full IME
     * inset as padding.
     */
    private var inputBottomInset: Int = 0;
    private fun adjustInputKeyboard() {
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Runs once, on the first layout pass, because the listener removes itself before
                // measuring. The result is the screen height below the root's bottom edge (the nav
                // bar when the root stops above it, else 0). The IME inset counts from the screen
                // bottom, so the padding below subtracts it.
                inputBottomInset = ScreenUtils.getScreenHeight() - binding.root.height -
                    IntArray(2).also { binding.root.getLocationOnScreen(it) }[1]
            }
        })
        // The insets are returned unconsumed, so views below bottomContainer still receive them.
        // With the keyboard hidden, the padding goes back to 0.
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomContainer) { v, insets ->
            val keyboardInset = insets.getInsets(WindowInsetsCompat.Type.ime())
            val bottomInset = keyboardInset.bottom
            if (bottomInset > 0) {
                // For example, with an IME inset of 900 and an inputBottomInset of 120, the
                // bottom padding comes to 780.
                v.setPadding(0, 0, 0, bottomInset - inputBottomInset)
            } else {
                v.setPadding(0, 0, 0, 0)
            }
            insets
        }
    }

    /**
     * A thumbnail at 0.2 of the size loads first, then the full image cross-fades in over 400 ms.
     * A role with no avatar leaves the previous background in place.
     */
    private fun initBackGround() {
        val options = RequestOptions().sizeMultiplier(0.2f)
        viewModel.roleInfo.roleAvatars.firstOrNull()?.also { url ->
            Glide.with(binding.conversationBg)
                .load(url)
                .thumbnail(Glide.with(binding.conversationBg).load(url).apply(options))
                .transition(DrawableTransitionOptions().crossFade(400))
                .into(binding.conversationBg)

        }
    }

    private fun newTxt2Img(
        prompt: String,
        ratioItem: RatioItem,
        inspirationId: String,
        isResend: Boolean = false,
        oldTaskId: String = ""
    ) {
        lifecycleScope.launch {
            // The prompt is not passed to the task. It only reaches updateAiArtMessage, which
            // places the result row.
            val flow = aiArtViewModel.newTxt2ImgTask(inspirationId, ratioItem)
            var isFirst = true
            // The first emitted result triggers the ad once per generation. Every result,
            // including the first, updates the message; a row changed in place is redrawn.
            flow.collect { result ->
                // 首次回调时展示广告
                if (isFirst) {
                    isFirst = false
                    showAds()
                }
                val index = viewModel.updateAiArtMessage(result, prompt, ratioItem, inspirationId, isResend, oldTaskId)
                // An index of -1 means no row matched, so nothing is redrawn.
                if (index != -1) {
                    adapter.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * A null url becomes an empty string before it reaches the player.
     */
    fun realPlayVoice(voiceStateView: VoiceStateView, url: String?, endCallBack: ((Int) -> Unit)?) {
        voicePlayHelper.playVoice(binding.recyclerView.context, url.orEmpty(), voiceStateView, endCallBack)
    }

    /**
     * Only one voice is active at a time. The previous view goes idle and any speech job is
     * cancelled before this message is prepared. A cached voice plays at once. Without a cache,
     * the message needs remaining speech times: with none, the view goes idle; otherwise it shows
     * loading while genSpeech runs. An empty result releases the player and shows a failure toast.
     */
    fun playVoice(msg: ChatMessageInfo, stateView: VoiceStateView) {
        // 检查是否有可用的缓存，没有那么接口检查 无可用次数时不让播放，有可用次数时开始loading，并调用接口。
        // 没有缓存地址时需要走一次接口
        // 同时只能播放一个语音，如果之前播放过语音，那么停止之前的
        val item = ChatMessageHelper.findVoiceItem(msg)
        // 如果已经正在播放了，需要播放另一个
        lastVoiceStateView?.onIdle()
        lastVoiceStateView = null
        genSpeechJob?.cancel()
        genSpeechJob = null
        // 播放前序
        stateView.onPreparePlay(msg.id)
        // Set before the times check, so a refused play still leaves this view as the current one.
        lastVoiceStateView = stateView
        if (item == null) {
            // 无缓存时，判断能否使用
            if (!ChatTimesManager.hasGenSpeechTimes()) {
                stateView.onIdle()
                return
            }
            stateView.onLoading()
            voicePlayHelper.cancelDownloadAndPause()
            genSpeechJob = lifecycleScope.launch {
                val url = viewModel.genSpeech(msg)
                if (url.isNullOrEmpty()) {
                    voicePlayHelper.release()
                    stateView.onIdle()
                    ToastUtil.showToast(requireContext(), getString(R.string.tips_api_invoke_failed))
                } else {
                    realPlayVoice(stateView, url, null)
                }
            }
        } else {
            // 有缓存直接播放
            realPlayVoice(stateView, item.url, null)
        }
    }
}
