package com.bribeza.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belraren.vpn.Backend;
import com.belraren.vpn.HostDevice;
import com.bribeza.cache.storage.YoloCacheStorage;
import com.bribeza.chat.conversation.ChatRoleListDialog;
import com.bribeza.chat.conversation.ChatTimesManager;
import com.bribeza.chat.conversation.ConversationChatActivity;
import com.bribeza.chat.conversation.VipManager;
import com.bribeza.chat.conversation.dialog.ChatTimesGetRemindDialogFragment;
import com.bribeza.chat.data.ChatConfigManager;
import com.bribeza.chat.data.ChatDataBase;
import com.bribeza.chat.data.response.SuggestMessage;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * The chat screen as a user meets it, against the back-end stand-in's chat_stream. The free-chat
 * count lives for the whole process, so the test that uses it up runs last.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChatTest {

    private static final String AVA_DESCRIPTION =
            "D:Intro. Ava is a cheerful travel guide who knows every city's hidden corners.";
    private static final String AVA_PROLOGUE = "S:Hi, I'm Ava! Where shall we travel today?";

    @Before
    public void setUp() throws Exception {
        Backend.ensureRunning();
        HostDevice.startProviders();
        // Each test has a new app with its own files: the chat database (a process singleton)
        // opens afresh there.
        Field instance = ChatDataBase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) ((ChatDataBase) instance.get(null)).close();
        instance.set(null, null);
        // The host has no Google Play services to bind (the ad SDK's AppsFlyer reports ask them).
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    private static ActivityController<ConversationChatActivity> open(String roleId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationChatActivity.class)
                .putExtra("role_id", roleId);
        ActivityController<ConversationChatActivity> controller =
                Robolectric.buildActivity(ConversationChatActivity.class, intent).setup();
        waitFor(() -> rows(controller.get()).size() >= 2);
        return controller;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /** The rows the chat list shows, top to bottom: D: description, S: role, U: user, W: waiting. */
    private static List<String> rows(ConversationChatActivity activity) {
        RecyclerView list = laidOut(activity.findViewById(R.id.recycler_view));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.tv_content) != null) rows.add("W");
            for (int id : new int[]{R.id.tv_role_desc, R.id.tv_message, R.id.tv_server_message}) {
                TextView text = row.findViewById(id);
                if (text != null) {
                    String kind = id == R.id.tv_role_desc ? "D:" : id == R.id.tv_message ? "S:" : "U:";
                    rows.add(kind + text.getText());
                }
            }
        }
        return rows;
    }

    private static String last(ConversationChatActivity activity) {
        List<String> rows = rows(activity);
        return rows.get(rows.size() - 1);
    }

    private static String reply(String message) {
        return "S:You said: " + message + ". Tell me more about it!";
    }

    /** The last row is the whole reply to message, finished: its voice button shows. */
    private static boolean replied(ConversationChatActivity activity, String message) {
        if (!last(activity).equals(reply(message))) return false;
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        View row = list.getChildAt(list.getChildCount() - 1);
        return row.findViewById(R.id.voice_play_button).getVisibility() == View.VISIBLE;
    }

    private static void send(ConversationChatActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.message_input)).setText(text);
        activity.findViewById(R.id.message_send).performClick();
    }

    private static Fragment chatFragment(ConversationChatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Opens the chat list and picks the role at position. */
    private static void switchTo(ConversationChatActivity activity, int position) throws Exception {
        Thread.sleep(500); // the button takes one click per 500 ms (clickThrottle)
        activity.findViewById(R.id.roleList).performClick();
        Fragment fragment = chatFragment(activity);
        waitFor(() -> !fragment.getChildFragmentManager().getFragments().isEmpty());
        ChatRoleListDialog dialog = (ChatRoleListDialog) fragment.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = laidOut(dialog.requireView().findViewById(R.id.crl_recycler));
        list.getChildAt(position).performClick();
    }

    @Test
    public void a_opensOnARoleWithItsPrologueAndGoesBack() throws Exception {
        ConversationChatActivity activity = open("role_ava").get();

        assertEquals(Arrays.asList(AVA_DESCRIPTION, AVA_PROLOGUE), rows(activity));
        assertEquals("Ava", ((TextView) activity.findViewById(R.id.tv_role_name)).getText().toString());
        activity.findViewById(R.id.iv_toolbar_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void b_aSentTextWaitsThenTheReplyGrowsFrameByFrameAndBothStayAfterRecreation() throws Exception {
        ActivityController<ConversationChatActivity> controller = open("role_leo");
        send(controller.get(), "hello chess");

        waitFor(() -> rows(controller.get()).size() == 4);
        assertEquals(Arrays.asList("U:hello chess", "W"), rows(controller.get()).subList(2, 4));
        List<String> seen = new ArrayList<>();
        waitFor(() -> {
            String row = last(controller.get());
            if (row.startsWith("S:") && (seen.isEmpty() || !seen.get(seen.size() - 1).equals(row))) seen.add(row);
            return replied(controller.get(), "hello chess");
        });
        assertTrue("the reply came in one piece: " + seen, seen.size() >= 2);
        for (int i = 1; i < seen.size(); i++) assertTrue(seen.get(i).startsWith(seen.get(i - 1)));
        // The stand-in received the message as plain JSON.
        List<Map<String, Object>> received = Backend.requests("/chat/chat_stream");
        String body = (String) received.get(received.size() - 1).get("body");
        assertTrue(body, body.contains("\"message\":\"hello chess\"") && body.contains("\"role_id\":\"role_leo\""));

        controller.recreate();
        waitFor(() -> rows(controller.get()).size() == 4);
        assertEquals(Arrays.asList("U:hello chess", reply("hello chess")), rows(controller.get()).subList(2, 4));
    }

    @Test
    public void c_aTappedSuggestionIsSent() throws Exception {
        ConversationChatActivity activity = open("role_ava").get();
        RecyclerView chips = activity.findViewById(R.id.recommend_tip_list);
        waitFor(() -> laidOut(chips).getChildCount() > 0);
        View chip = chips.getChildAt(0);
        String text = ((TextView) chip.findViewById(R.id.tv_message)).getText().toString();

        chip.performClick();

        waitFor(() -> replied(activity, text));
        assertEquals("U:" + text, rows(activity).get(2));
    }

    @Test
    public void d_aFailedReplyIsResent() throws Exception {
        ConversationChatActivity activity = open("role_leo").get();
        Backend.answerNext("/chat/chat_stream", 500, "{}");
        send(activity, "ping");

        waitFor(() -> last(activity).equals("S:Leo did not respond"));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        View resend = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.resend_button);
        assertEquals(View.VISIBLE, resend.getVisibility());
        resend.performClick();

        waitFor(() -> replied(activity, "ping"));
        assertEquals(Arrays.asList("U:ping", reply("ping")), rows(activity).subList(2, 4));
    }

    @Test
    public void e_switchingRoleShowsTheOtherRolesHistory() throws Exception {
        ConversationChatActivity activity = open("role_leo").get();
        send(activity, "checkmate");
        waitFor(() -> replied(activity, "checkmate"));

        switchTo(activity, 0);
        waitFor(() -> rows(activity).equals(Arrays.asList(AVA_DESCRIPTION, AVA_PROLOGUE)));
        assertEquals("Ava", ((TextView) activity.findViewById(R.id.tv_role_name)).getText().toString());

        switchTo(activity, 1);
        waitFor(() -> rows(activity).contains("U:checkmate"));
        assertEquals(reply("checkmate"), last(activity));
    }

    /** Whether the suggestion chips shown are those that the chat's config holds for the gender. */
    private static boolean chipsOf(ConversationChatActivity activity, String gender) {
        RecyclerView chips = laidOut(activity.findViewById(R.id.recommend_tip_list));
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            shown.add(((TextView) chips.getChildAt(i).findViewById(R.id.tv_message)).getText().toString());
        }
        Map<String, SuggestMessage> config = ChatConfigManager.INSTANCE.getMessages().getValue();
        return config != null && shown.equals(new HashSet<>(config.get(gender).getOne()));
    }

    @Test
    public void f_afterARoleSwitchTheSuggestionsAreForTheNewRolesGender() throws Exception {
        ConversationChatActivity activity = open("role_ava").get();
        waitFor(() -> chipsOf(activity, "girl"));

        switchTo(activity, 1);

        waitFor(() -> chipsOf(activity, "man"));
    }

    @Test
    public void z_withTheFreeChatsUsedUpANonVipUserIsReminded() throws Exception {
        ConversationChatActivity activity = open("role_ava").get();
        // Use up all but one free chat; the last one goes with a reply.
        do {
            ChatTimesManager.INSTANCE.consumeChatTimes();
            shadowOf(Looper.getMainLooper()).idle();
        } while (YoloCacheStorage.getInt("file_key_chat_remain_times", 99) > 1);
        send(activity, "last free one");
        waitFor(() -> replied(activity, "last free one"));
        Fragment fragment = chatFragment(activity);
        assertTrue(fragment.getChildFragmentManager().getFragments().isEmpty());
        assertEquals(0, YoloCacheStorage.getInt("file_key_chat_remain_times", 99));
        assertFalse(VipManager.INSTANCE.isVip());

        send(activity, "one more");

        waitFor(() -> !fragment.getChildFragmentManager().getFragments().isEmpty());
        assertNotNull(fragment.getChildFragmentManager().findFragmentByTag("ChatTimesGetRemindDialogFragment"));
        assertTrue(fragment.getChildFragmentManager().getFragments().get(0) instanceof ChatTimesGetRemindDialogFragment);
        // The remind offers an ad; as coded, it does not hold the message back.
        waitFor(() -> replied(activity, "one more"));
    }
}
