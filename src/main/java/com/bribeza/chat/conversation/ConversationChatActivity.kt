package com.bribeza.chat.conversation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bribeza.chat.conversation.fragment.RoleConversationFragment
import com.bribeza.chat.databinding.ActivityRoleConversationChatroomBinding

/**
 * The chat screen for one role: hosts [RoleConversationFragment] for the intent's "role_id" (the
 * first role when none is given) and "entrance".
 */
class ConversationChatActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityRoleConversationChatroomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Only on first creation: after a restore the fragment manager brings the fragment back,
        // and a second replace would start the chat over.
        if (savedInstanceState == null) {
            // A missing extra is passed on as an empty string.
            val roleId = intent.getStringExtra("role_id").orEmpty()
            val entrance = intent.getStringExtra("entrance").orEmpty()
            supportFragmentManager.beginTransaction()
                .replace(binding.container.id, RoleConversationFragment.newInstance(roleId, entrance, null))
                .commit()
        }
    }
}
