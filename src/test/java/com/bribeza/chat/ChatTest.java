/*
 * Drives the chat screen under Robolectric against the local back end that Backend.ensureRunning
 * starts. Each test opens ConversationChatActivity for a role and acts as a user would, or builds
 * adapter rows by hand. It then checks the rows drawn, streamed replies, resends, role switching,
 * suggestion chips, photo countdowns, keyboard insets and the chat-count reminder. setUp resets
 * the chat database singleton before every test. The helpers work together: open waits for the
 * first rows, rows and last read the laid-out list back as prefixed strings, and waitFor pumps the
 * main looper between polls. Tests run in name order, so the z_ test, which drains the
 * process-wide count, runs after all the others.
 */
package com.bribeza.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belraren.vpn.Backend;
import com.belraren.vpn.HostDevice;
import com.bribeza.cache.storage.YoloCacheStorage;
import com.bribeza.chat.conversation.ChatRoleListDialog;
import com.bribeza.chat.conversation.ChatTimesManager;
import com.bribeza.chat.conversation.ConversationChatAdapter;
import com.bribeza.chat.conversation.ConversationChatActivity;
import com.bribeza.chat.conversation.VipManager;
import com.bribeza.chat.conversation.dialog.ChatTimesGetRemindDialogFragment;
import com.bribeza.chat.data.ChatConfigManager;
import com.bribeza.chat.data.ChatDataBase;
import com.bribeza.chat.data.entity.ChatMessageInfo;
import com.bribeza.chat.data.response.ChatItem;
import com.bribeza.chat.data.response.SuggestMessage;
import com.bribeza.chat.widget.ChatPhotoCountDownView;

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
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

/**
 * The chat screen as a user meets it, against the back-end stand-in's chat_stream. The free-chat
 * count lives for the whole process, so the test that uses it up runs last.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChatTest {

    /**
     * The expected first row of role_ava as rows() reports it. The "D:" prefix marks text that
     * came from tv_role_desc.
     */
    private static final String AVA_DESCRIPTION =
            "D:Intro. Ava is a cheerful travel guide who knows every city's hidden corners.";
    /**
     * The expected second row, the prologue. It carries "S:" because rows() tags tv_message text
     * that way.
     */
    private static final String AVA_PROLOGUE = "S:Hi, I'm Ava! Where shall we travel today?";

    /**
     * Runs before every test. The back end and host providers start first, so they are up before
     * any activity makes requests.
     */
    @Before
    public void setUp() throws Exception {
        Backend.ensureRunning();
        HostDevice.startProviders();
        // Each test has a new app with its own files: the chat database (a process singleton)
        // opens afresh there.
        Field instance = ChatDataBase.class.getDeclaredField("instance");
        // The field is private to ChatDataBase, so reflection must lift access before the field is
        // read or cleared.
        instance.setAccessible(true);
        // The previous test's instance is closed before the field is nulled, so the next access
        // builds a new database in this test's files.
        if (instance.get(null) != null) ((ChatDataBase) instance.get(null)).close();
        instance.set(null, null);
        // The host has no Google Play services to bind (the ad SDK's AppsFlyer reports ask them).
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    /**
     * Passes roleId through the "role_id" extra and runs the activity through setup(). It returns
     * only once the chat has loaded its opening rows.
     */
    private static ActivityController<ConversationChatActivity> open(String roleId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationChatActivity.class)
                .putExtra("role_id", roleId);
        ActivityController<ConversationChatActivity> controller =
                Robolectric.buildActivity(ConversationChatActivity.class, intent).setup();
        // Two rows are the description and the prologue, as a_ shows for role_ava. Tests may rely
        // on both being drawn when open returns.
        waitFor(() -> rows(controller.get()).size() >= 2);
        return controller;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        // There are at most 500 rounds of a 20 ms sleep, about 10 s of wall time. Each round idles
        // the main looper so work posted from other threads gets to run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so a condition that never held fails
        // here with "timed out" instead of letting the test go on.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * The measure and layout at a fixed 1080 by 1920 make a RecyclerView attach rows for its
     * current items, so its children can be read.
     */
    private static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /** The rows the chat list shows, top to bottom: D: description, S: role, U: user, W: waiting. */
    private static List<String> rows(ConversationChatActivity activity) {
        // Only attached children are read, so rows below the 1920-pixel height would be missed.
        // The chats in these tests stay short.
        RecyclerView list = laidOut(activity.findViewById(R.id.recycler_view));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row holding tv_content counts as a waiting row and adds "W". This is checked
            // before any text ids in that row.
            if (row.findViewById(R.id.tv_content) != null) rows.add("W");
            // Each of the three text views found adds its own entry, so one row can yield more
            // than one string.
            for (int id : new int[]{R.id.tv_role_desc, R.id.tv_message, R.id.tv_server_message}) {
                TextView text = row.findViewById(id);
                if (text != null) {
                    // For example, a row whose tv_server_message reads "Hi" yields "U:Hi", and one
                    // whose tv_message reads "Hi" yields "S:Hi".
                    String kind = id == R.id.tv_role_desc ? "D:" : id == R.id.tv_message ? "S:" : "U:";
                    rows.add(kind + text.getText());
                }
            }
        }
        return rows;
    }

    /**
     * Throws IndexOutOfBoundsException if no rows are attached. Callers use it only after open()
     * has waited for two rows.
     */
    private static String last(ConversationChatActivity activity) {
        List<String> rows = rows(activity);
        return rows.get(rows.size() - 1);
    }

    /**
     * Builds the finished echo the back end gives. For example, reply("ping") is "S:You said:
     * ping. Tell me more about it!".
     */
    private static String reply(String message) {
        return "S:You said: " + message + ". Tell me more about it!";
    }

    /** The last row is the whole reply to message, finished: its voice button shows. */
    private static boolean replied(ConversationChatActivity activity, String message) {
        // The reply grows frame by frame, so partial text fails this equality. The full text alone
        // is still not enough, which is why the voice button is checked below.
        if (!last(activity).equals(reply(message))) return false;
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // This is the last attached child, the same row that last() read.
        View row = list.getChildAt(list.getChildCount() - 1);
        return row.findViewById(R.id.voice_play_button).getVisibility() == View.VISIBLE;
    }

    /**
     * Fills the input and clicks send. The reply arrives later, so callers follow up with waitFor.
     */
    private static void send(ConversationChatActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.message_input)).setText(text);
        activity.findViewById(R.id.message_send).performClick();
    }

    private static Fragment chatFragment(ConversationChatActivity activity) {
        // The chat UI lives in the fragment held by R.id.container. The role list and the reminder
        // dialog appear as its child fragments.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Opens the chat list and picks the role at position. */
    private static void switchTo(ConversationChatActivity activity, int position) throws Exception {
        Thread.sleep(500); // the button takes one click per 500 ms (clickThrottle)
        activity.findViewById(R.id.roleList).performClick();
        Fragment fragment = chatFragment(activity);
        // The dialog is added later, not during the click, so the test waits for a child fragment.
        // Index 0 assumes the dialog is the only child.
        waitFor(() -> !fragment.getChildFragmentManager().getFragments().isEmpty());
        ChatRoleListDialog dialog = (ChatRoleListDialog) fragment.getChildFragmentManager().getFragments().get(0);
        // Tests e and f use position 0 for role_ava and position 1 for the other role.
        RecyclerView list = laidOut(dialog.requireView().findViewById(R.id.crl_recycler));
        list.getChildAt(position).performClick();
    }

    /** A message of the chat's own kind, as the view model makes them. */
    private static ChatMessageInfo message(String from, String state, ChatItem item) {
        // The item is wrapped in a mutable list. The other arguments are fixed values that the
        // tests here do not read back.
        return new ChatMessageInfo(0L, "c", new ArrayList<>(Collections.singletonList(item)),
                state, from, "", new Date(), new Date(), 0L);
    }

    /** A row of the chat adapter for position, made in the chat screen's list. */
    private static RecyclerView.ViewHolder row(ConversationChatAdapter adapter, RecyclerView list, int position) {
        // The holder is created and bound by hand, with the screen's list as parent but not
        // attached to it. A test can then change a message and rebind the same holder, as an
        // update would.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return row;
    }

    /** The suggestion chips' texts, left to right. */
    private static List<String> chipTexts(ConversationChatActivity activity) {
        // Laid out first so the chips are attached before they are read.
        RecyclerView chips = laidOut(activity.findViewById(R.id.recommend_tip_list));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            texts.add(((TextView) chips.getChildAt(i).findViewById(R.id.tv_message)).getText().toString());
        }
        return texts;
    }

    @Test
    public void a_opensOnARoleWithItsPrologueAndGoesBack() throws Exception {
        ConversationChatActivity activity = open("role_ava").get();

        assertEquals(Arrays.asList(AVA_DESCRIPTION, AVA_PROLOGUE), rows(activity));
        assertEquals("Ava", ((TextView) activity.findViewById(R.id.tv_role_name)).getText().toString());
        // The back button finishes the activity, and this shows at once through isFinishing.
        activity.findViewById(R.id.iv_toolbar_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void b_aSentTextWaitsThenTheReplyGrowsFrameByFrameAndBothStayAfterRecreation() throws Exception {
        // Keeps the controller and not just the activity, because recreate() later swaps in a new
        // activity that only controller.get() returns.
        ActivityController<ConversationChatActivity> controller = open("role_leo");
        send(controller.get(), "hello chess");

        // After the send there are four rows: description, prologue, the user's message and the
        // waiting row.
        waitFor(() -> rows(controller.get()).size() == 4);
        assertEquals(Arrays.asList("U:hello chess", "W"), rows(controller.get()).subList(2, 4));
        List<String> seen = new ArrayList<>();
        // Records each distinct "S:" text the last row shows while streaming. The waiting row "W"
        // fails the prefix check and is skipped.
        waitFor(() -> {
            String row = last(controller.get());
            if (row.startsWith("S:") && (seen.isEmpty() || !seen.get(seen.size() - 1).equals(row))) seen.add(row);
            return replied(controller.get(), "hello chess");
        });
        // Two or more distinct texts prove the reply was drawn in parts. The loop below checks
        // that each text extends the one before it.
        assertTrue("the reply came in one piece: " + seen, seen.size() >= 2);
        for (int i = 1; i < seen.size(); i++) assertTrue(seen.get(i).startsWith(seen.get(i - 1)));
        // The stand-in received the message as plain JSON.
        List<Map<String, Object>> received = Backend.requests("/chat/chat_stream");
        // The newest request recorded for chat_stream is the one this send made.
        String body = (String) received.get(received.size() - 1).get("body");
        assertTrue(body, body.contains("\"message\":\"hello chess\"") && body.contains("\"role_id\":\"role_leo\""));

        // recreate() destroys and rebuilds the activity. The rows that come back are loaded from
        // stored history, so the message and its reply must both be there.
        controller.recreate();
        waitFor(() -> rows(controller.get()).size() == 4);
        assertEquals(Arrays.asList("U:hello chess", reply("hello chess")), rows(controller.get()).subList(2, 4));
    }

    @Test
    public void c_aTappedSuggestionIsSent() throws Exception {
        ConversationChatActivity activity = open("role_ava").get();
        RecyclerView chips = activity.findViewById(R.id.recommend_tip_list);
        // The chips can arrive after the rows that open() waits for, so the test waits for them
        // separately.
        waitFor(() -> laidOut(chips).getChildCount() > 0);
        View chip = chips.getChildAt(0);
        String text = ((TextView) chip.findViewById(R.id.tv_message)).getText().toString();

        chip.performClick();

        // A tapped chip is sent like typed text, so the echo of the chip's text must arrive as the
        // reply.
        waitFor(() -> replied(activity, text));
        assertEquals("U:" + text, rows(activity).get(2));
    }

    @Test
    public void d_aFailedReplyIsResent() throws Exception {
        ConversationChatActivity activity = open("role_leo").get();
        // Queues a 500 response for the next chat_stream call only. The send fails, and the resend
        // after it gets the normal echo.
        Backend.answerNext("/chat/chat_stream", 500, "{}");
        send(activity, "ping");

        // This text is what the failed reply row shows for this role.
        waitFor(() -> last(activity).equals("S:Leo did not respond"));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        View resend = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.resend_button);
        assertEquals(View.VISIBLE, resend.getVisibility());
        resend.performClick();

        waitFor(() -> replied(activity, "ping"));
        // Rows 2 and 3 must be the message and its reply, so the failure row is not left between
        // them.
        assertEquals(Arrays.asList("U:ping", reply("ping")), rows(activity).subList(2, 4));
    }

    @Test
    public void e_switchingRoleShowsTheOtherRolesHistory() throws Exception {
        ConversationChatActivity activity = open("role_leo").get();
        send(activity, "checkmate");
        // Waits for the finished reply so this role's history is stored before the switch.
        waitFor(() -> replied(activity, "checkmate"));

        switchTo(activity, 0);
        // The other role shows only its two opening rows, with nothing carried over from this
        // chat.
        waitFor(() -> rows(activity).equals(Arrays.asList(AVA_DESCRIPTION, AVA_PROLOGUE)));
        assertEquals("Ava", ((TextView) activity.findViewById(R.id.tv_role_name)).getText().toString());

        switchTo(activity, 1);
        // Switching back reloads the earlier history, ending with the finished reply.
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
        // Compared as sets, so chip order does not matter. Returns false until the config has
        // loaded.
        return config != null && shown.equals(new HashSet<>(config.get(gender).getOne()));
    }

    @Test
    public void f_afterARoleSwitchTheSuggestionsAreForTheNewRolesGender() throws Exception {
        ConversationChatActivity activity = open("role_ava").get();
        // role_ava's chips come from the "girl" entry. After switching to position 1 they must
        // come from "man".
        waitFor(() -> chipsOf(activity, "girl"));

        switchTo(activity, 1);

        waitFor(() -> chipsOf(activity, "man"));
    }

    @Test
    public void g_aPhotoCountdownStopsWhenReusedForAnExpiredPhotoOrDetached() throws Exception {
        ConversationChatActivity activity = open("role_ava").get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Built directly and attached to the activity's content view, so the attach and detach
        // callbacks fire when the view is added or removed.
        ChatPhotoCountDownView view = new ChatPhotoCountDownView(activity, Robolectric.buildAttributeSet().build());
        content.addView(view);
        // There is one end counter per start() call, so each count shows whether that countdown
        // reached its end.
        int[] ends = new int[3];
        long now = System.currentTimeMillis();

        // A running minute, then the view reused for a photo whose time is already up.
        view.start(now, "https://example.com/a.png", 60_000L, () -> { ends[0]++; return Unit.INSTANCE; });
        // Started 120000 ms ago with a 60000 ms length, this photo expired 60 s before now.
        // Restarting must cancel the first minute, so ends[0] stays 0 and ends[1] is 1.
        view.start(now - 120_000L, "https://example.com/b.png", 60_000L, () -> { ends[1]++; return Unit.INSTANCE; });
        // Advances the looper's clock two minutes, which runs every delayed tick due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(0, ends[0]);
        assertEquals(1, ends[1]);
        // An expired countdown leaves the text empty.
        assertEquals("", view.getText().toString());

        // A running minute whose view leaves the window: it neither ticks nor ends there...
        view.start(System.currentTimeMillis(), "https://example.com/c.png", 60_000L, () -> { ends[2]++; return Unit.INSTANCE; });
        // Removing the view detaches it. The two minutes run below must then fire neither ticks
        // nor the end callback.
        content.removeView(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(0, ends[2]);
        // ...and counts down again, to its end, once the view is back.
        content.addView(view);
        // Once the view is attached again, two more minutes are enough for the countdown to reach
        // its end exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(1, ends[2]);
    }

    @Test
    public void g_aPhotoRowThatExpiresWhileItsPictureLoadsStaysExpired() throws Exception {
        ConversationChatActivity activity = open("role_ava").get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // A path the local back end serves no photo for, so both picture loads fail.
        String missing = "http://127.0.0.1:" + Backend.PORT + "/no/such/photo.png";
        ChatMessageInfo expiring = message("photo", "success", new ChatItem("img", missing, "", "", "", ""));
        // A second row with the same missing picture acts as the control: its failed load shows
        // the reload button. The expired row must keep that button hidden.
        ChatMessageInfo other = message("photo", "success", new ChatItem("img", missing, "", "", "", ""));
        ConversationChatAdapter adapter = new ConversationChatAdapter();
        adapter.submitList(Arrays.asList(expiring, other));
        RecyclerView.ViewHolder expired = row(adapter, list, 0);
        RecyclerView.ViewHolder loading = row(adapter, list, 1);

        // The state is changed and the row rebound while its load is still running, as an update
        // arriving mid-load would do.
        expiring.setState("expire");
        adapter.bindViewHolder(expired, 0);

        // The failure arrives later, so the test waits on the control row before checking the
        // expired one.
        waitFor(() -> loading.itemView.findViewById(R.id.reload_button).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, expired.itemView.findViewById(R.id.reload_button).getVisibility());
    }

    @Test
    public void g_aReplyRowDrawsTheNewestOfItsQueuedUpdates() throws Exception {
        ConversationChatActivity activity = open("role_ava").get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Three growing snapshots of one streamed reply, oldest first.
        ChatMessageInfo first = message("server", "success", new ChatItem("text", "Hi", "", "", "", ""));
        ChatMessageInfo second = message("server", "success", new ChatItem("text", "Hi, I'm", "", "", "", ""));
        ChatMessageInfo third = message("server", "success", new ChatItem("text", "Hi, I'm Ava!", "", "", "", ""));
        ConversationChatAdapter adapter = new ConversationChatAdapter();
        // The list holds only the newest snapshot, and the holder is bound to it.
        adapter.submitList(Collections.singletonList(third));
        RecyclerView.ViewHolder reply = row(adapter, list, 0);
        ConversationChatAdapter.MessageDiff diff = new ConversationChatAdapter.MessageDiff();

        // Both payloads arrive in one bind, older first. The row must end on third's full text,
        // not on an earlier step.
        adapter.onBindViewHolder(reply, 0, new ArrayList<>(Arrays.asList(
                diff.getChangePayload(first, second), diff.getChangePayload(second, third))));

        assertEquals("Hi, I'm Ava!", ((TextView) reply.itemView.findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void g_anAiArtRowThatFailsShowsTheResendButtonWithoutTheProgress() throws Exception {
        ConversationChatActivity activity = open("role_ava").get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Bound first in the "generating" state, so the progress views are set up before the
        // failure rebind.
        ChatMessageInfo art = message("server_ai_art", "generating",
                new ChatItem("text", "a red fox", "", "task1", "", "1:1"));
        art.setExtra("40");
        ConversationChatAdapter adapter = new ConversationChatAdapter();
        adapter.submitList(Collections.singletonList(art));
        RecyclerView.ViewHolder artRow = row(adapter, list, 0);

        art.setState("fail");
        // Rebinding after the switch to "fail" must hide both progress views and show the resend
        // button.
        adapter.bindViewHolder(artRow, 0);

        assertEquals(View.VISIBLE, artRow.itemView.findViewById(R.id.resend_button).getVisibility());
        assertEquals(View.GONE, artRow.itemView.findViewById(R.id.generating_progress).getVisibility());
        assertEquals(View.GONE, artRow.itemView.findViewById(R.id.progress_horizontal).getVisibility());
    }

    @Test
    public void g_aTappedSuggestionGoesAndTheOtherKeepsItsText() throws Exception {
        ConversationChatActivity activity = open("role_ava").get();
        // Waits for exactly role_ava's two chips, compared as a set since their order is not
        // fixed.
        waitFor(() -> new HashSet<>(chipTexts(activity)).equals(
                new HashSet<>(Arrays.asList("Where shall we go next?", "What did you eat today?"))));
        String kept = chipTexts(activity).get(1);
        // Each round reads the first chip's text afresh, taps it and waits for its reply. At the
        // end only the chip remembered above may remain, with its text unchanged.
        for (int tap = 0; tap < 2; tap++) {
            String text = chipTexts(activity).get(0);
            laidOut((RecyclerView) activity.findViewById(R.id.recommend_tip_list)).getChildAt(0).performClick();
            waitFor(() -> replied(activity, text));
        }

        assertEquals(Collections.singletonList(kept), chipTexts(activity));
    }

    @Test
    public void g_theKeyboardLiftsTheInputByNoMoreThanItsHeight() throws Exception {
        ConversationChatActivity activity = open("role_ava").get();
        View input = activity.findViewById(R.id.bottom_container);
        // A keyboard inset of 300 px at the bottom, with no other insets.
        WindowInsetsCompat keyboard = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 300)).build();

        // Dispatched straight to the input container, without a real keyboard.
        ViewCompat.dispatchApplyWindowInsets(input, keyboard);

        int padding = input.getPaddingBottom();
        // The padding must be above 0 and at most 300. For example, 300 lifts the input by the
        // whole keyboard, and 301 would fail.
        assertTrue("padding " + padding, padding > 0 && padding <= 300);
    }

    @Test
    public void g_anImageLinkInAReplyBecomesAPhotoRow() throws Exception {
        ConversationChatActivity activity = open("role_leo").get();
        String link = "https://cdn.example.com/img/cat.png";
        // The back end echoes the message, so the reply contains the link.
        send(activity, "see " + link);
        ConversationChatAdapter adapter = (ConversationChatAdapter)
                ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();

        // Waits on the adapter's list rather than the drawn rows, for a message whose from is
        // "photo".
        waitFor(() -> adapter.getCurrentList().stream().anyMatch(m -> "photo".equals(m.getFrom())));
        List<ChatMessageInfo> rows = adapter.getCurrentList();
        // The link becomes the last message. The text before it loses the link, leaving "see "
        // followed by ".".
        assertEquals(link, rows.get(rows.size() - 1).getMessageItems().get(0).getContent());
        assertEquals("You said: see . Tell me more about it!",
                rows.get(rows.size() - 2).getMessageItems().get(0).getContent());
    }

    @Test
    public void z_withTheFreeChatsUsedUpANonVipUserIsReminded() throws Exception {
        ConversationChatActivity activity = open("role_ava").get();
        // Use up all but one free chat; the last one goes with a reply.
        do {
            // Each call lowers the stored count read below. Idling between calls lets any work it
            // posts to the main looper run.
            ChatTimesManager.INSTANCE.consumeChatTimes();
            shadowOf(Looper.getMainLooper()).idle();
        } while (YoloCacheStorage.getInt("file_key_chat_remain_times", 99) > 1);
        send(activity, "last free one");
        waitFor(() -> replied(activity, "last free one"));
        Fragment fragment = chatFragment(activity);
        // The last free chat is answered without any dialog being shown.
        assertTrue(fragment.getChildFragmentManager().getFragments().isEmpty());
        // The reply to the last free chat leaves the count at 0.
        assertEquals(0, YoloCacheStorage.getInt("file_key_chat_remain_times", 99));
        // The reminder path below applies only to a user who is not VIP.
        assertFalse(VipManager.INSTANCE.isVip());

        // Sent with no free chats left.
        send(activity, "one more");

        waitFor(() -> !fragment.getChildFragmentManager().getFragments().isEmpty());
        // The reminder is found under its class name as the tag, and it is the first child
        // fragment.
        assertNotNull(fragment.getChildFragmentManager().findFragmentByTag("ChatTimesGetRemindDialogFragment"));
        assertTrue(fragment.getChildFragmentManager().getFragments().get(0) instanceof ChatTimesGetRemindDialogFragment);
        // The remind offers an ad; as coded, it does not hold the message back.
        waitFor(() -> replied(activity, "one more"));
    }
}
