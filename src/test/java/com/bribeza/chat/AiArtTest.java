/*
 * Exercises the chat screen's AI picture flow, its photo viewer and saving, and reply voice
 * playback against Backend. setUp resets Backend, starts the host providers, blocks the
 * advertising-id service and opens ConversationChatActivity for role_ava, then waits for at least
 * two rows. Helpers read the last RecyclerView row after laying the list out at 1080 by 1920, and
 * find dialogs in the chat fragment's child fragment manager. Saved pictures are counted as
 * MediaStore images with data, or as media-scanner broadcasts for non-empty files. create goes
 * through the AI button, the prompt dialog and create.
 */
package com.bribeza.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belraren.vpn.Backend;
import com.belraren.vpn.HostDevice;
import com.belraren.vpn.NewProcessRunner;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.bribeza.cache.storage.YoloCacheStorage;
import com.bribeza.chat.conversation.ChatRoleListDialog;
import com.bribeza.chat.conversation.ChatRolePhotoActivity;
import com.bribeza.chat.conversation.ConversationChatAdapter;
import com.bribeza.chat.conversation.ConversationChatActivity;
import com.bribeza.chat.conversation.dialog.PhotoDialog;
import com.bribeza.chat.conversation.dialog.PromptInputDialog;
import com.bribeza.chat.conversation.dialog.SensitiveCheckFailureDialog;
import com.bribeza.chat.data.SDTaskState;
import com.bribeza.chat.data.entity.ChatMessageInfo;
import com.bribeza.chat.model.AIArtViewModel;
import com.telsavio.handler.handler.AdInterstitialHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlinx.coroutines.flow.StateFlow;

/**
 * The chat screen's AI pictures, their viewer and save, and reply voices, against the back-end
 * stand-in (its AI-art task finishes at the second check, 3 s after it is created). Each test runs
 * as a new process (the ad SDK keeps its ads in static state).
 */
@RunWith(NewProcessRunner.class)
public class AiArtTest {

    /**
     * Tests that rebuild the screen replace this field, so list(), lastRow() and chat() read the
     * newest activity.
     */
    private ConversationChatActivity activity;

    @Before
    public void setUp() throws Exception {
        Backend.ensureRunning();
        Backend.reset();
        HostDevice.startProviders();
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationChatActivity.class)
                .putExtra("role_id", "role_ava");
        activity = Robolectric.buildActivity(ConversationChatActivity.class, intent).setup().get();
        // The screen counts as ready once at least two rows are in the list.
        waitFor(() -> list().getChildCount() >= 2);
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // Runs up to 750 rounds of 20 ms looper time plus 20 ms sleep, about 15 s of each. It then
        // fails with "timed out".
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // RecyclerView attaches child views only on layout, so each read measures and lays out the
        // list at a fixed 1080 by 1920 before looking at its children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private RecyclerView list() {
        return laidOut(activity.findViewById(R.id.recycler_view));
    }

    private View lastRow() {
        RecyclerView list = list();
        // The last attached child is taken as the newest message row.
        return list.getChildAt(list.getChildCount() - 1);
    }

    /** Whether the last row shows the view with this id. */
    private boolean shows(int id) {
        // A row without that view gives null here, so a row of another type reads as not showing.
        View view = lastRow().findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** The last row is the finished reply to "sing". */
    private boolean singReplied() {
        // A reply counts as done only when its play button is visible and its text starts with the
        // echoed message.
        return shows(R.id.voice_play_button) && ((TextView) lastRow().findViewById(R.id.tv_message))
                .getText().toString().startsWith("You said: sing");
    }

    private Fragment chat() {
        // The chat fragment sits in R.id.container, and its dialogs live in that fragment's child
        // manager, not in the activity's.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private <T extends Fragment> T shown(Class<T> type) throws Exception {
        // Dialogs are added asynchronously, so this waits before the lookup. If two fragments
        // match, the first in the manager's list is returned.
        waitFor(() -> chat().getChildFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return type.cast(chat().getChildFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get());
    }

    /** Taps the AI button, types the prompt and taps create (an ad is ready, as create needs). */
    private void create(String prompt) throws Exception {
        activity.findViewById(R.id.ai_btn).performClick();
        View dialog = shown(PromptInputDialog.class).requireView();
        ((EditText) dialog.findViewById(R.id.et_prompt)).setText(prompt);
        waitFor(() -> AdInterstitialHandler.adCacheAvailable(activity));
        dialog.findViewById(R.id.create).performClick();
    }

    /** The images in MediaStore that hold data. */
    private int savedImages() {
        int saved = 0;
        // A row counts only when its content opens and yields at least one byte. An IOException on
        // open means the data has not been written yet, so that row is skipped.
        try (Cursor rows = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, null)) {
            while (rows.moveToNext()) {
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.getLong(0));
                try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                    if (in.read() != -1) saved++;
                } catch (IOException notWrittenYet) {
                }
            }
        }
        return saved;
    }

    @Test
    public void aPromptCreatesAPictureThatShowsInItsRowOnceTheTaskIsDone() throws Exception {
        create("a red fox in the snow");

        // The progress view shows first, then the download button; by then the progress view must
        // be GONE.
        waitFor(() -> shows(R.id.generating_progress));
        waitFor(() -> shows(R.id.download));
        assertEquals(View.GONE, lastRow().findViewById(R.id.generating_progress).getVisibility());
        String prompt = ((TextView) lastRow().findViewById(R.id.prompt)).getText().toString();
        assertTrue(prompt, prompt.endsWith("a red fox in the snow"));
        String ratio = ((TextView) lastRow().findViewById(R.id.ratio)).getText().toString();
        assertTrue(ratio, ratio.endsWith("1:1"));
        // The body of the first recorded new_task request must carry the prompt and 512*512 for
        // the default 1:1 ratio.
        String body = (String) Backend.requests("/chat/sd/new_task").get(0).get("body");
        assertTrue(body, body.contains("\"prompt\":\"a red fox in the snow\"") && body.contains("512*512"));
    }

    @Test
    public void aPickedInspirationAndRatioMakeTheTask() throws Exception {
        activity.findViewById(R.id.ai_btn).performClick();
        View dialog = shown(PromptInputDialog.class).requireView();
        RecyclerView inspirations = dialog.findViewById(R.id.inspiration_recyclerview);
        RecyclerView ratios = dialog.findViewById(R.id.radio_recyclerview);
        // The dialog offers four inspirations and five ratios. Each read lays the lists out,
        // because they gain children only on layout.
        waitFor(() -> laidOut(inspirations).getChildCount() == 4 && laidOut(ratios).getChildCount() == 5);

        // Picking the third inspiration fills the prompt with its text. The third ratio shows as
        // 3:2 and is sent as 600*400, with inspiration id travel-2.
        inspirations.getChildAt(2).performClick();
        laidOut(ratios).getChildAt(2).performClick();
        assertEquals("travel landscape at dawn", ((EditText) dialog.findViewById(R.id.et_prompt)).getText().toString());
        waitFor(() -> AdInterstitialHandler.adCacheAvailable(activity));
        dialog.findViewById(R.id.create).performClick();

        waitFor(() -> shows(R.id.generating_progress));
        String ratio = ((TextView) lastRow().findViewById(R.id.ratio)).getText().toString();
        assertTrue(ratio, ratio.endsWith("3:2"));
        String body = (String) Backend.requests("/chat/sd/new_task").get(0).get("body");
        assertTrue(body, body.contains("\"inspiration_id\":\"travel-2\"") && body.contains("600*400"));
    }

    @Test
    public void withNoInspirationsForTheRoleThePromptStillOpens() throws Exception {
        // Neither the server nor the saved list has any: nothing reaches the view model.
        YoloCacheStorage.delete("file_key_chat_inspirations_travel");
        // An empty list is queued for the next inspirations request. The count taken before the
        // rebuild lets the wait detect when that request has been made.
        Backend.answerNext("/chat/sd/inspirations", 200, "{\"error\":0,\"data\":[],\"msg\":\"\"}");
        int asked = Backend.requests("/chat/sd/inspirations").size();
        activity = Robolectric.buildActivity(ConversationChatActivity.class, activity.getIntent()).setup().get();
        AIArtViewModel aiArt = new ViewModelProvider(activity).get(AIArtViewModel.class);
        waitFor(() -> {
            try {
                return Backend.requests("/chat/sd/inspirations").size() > asked;
            } catch (Exception e) {
                return false;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper drains, the view model's inspirations are still null, yet the prompt
        // dialog still opens, with an empty prompt.
        assertTrue(aiArt.getRecommendInspirations().getValue() == null);

        activity.findViewById(R.id.ai_btn).performClick();

        View dialog = shown(PromptInputDialog.class).requireView();
        assertEquals("", ((EditText) dialog.findViewById(R.id.et_prompt)).getText().toString());
    }

    @Test
    public void anEmptyInspirationAnswerKeepsTheRolesSavedInspirations() throws Exception {
        AIArtViewModel first = new ViewModelProvider(activity).get(AIArtViewModel.class);
        // The first screen's load saves the role's inspirations. The rebuilt screen then gets an
        // empty answer and must still show the three saved ones.
        waitFor(() -> first.getRecommendInspirations().getValue() != null);
        Backend.answerNext("/chat/sd/inspirations", 200, "{\"error\":0,\"data\":[],\"msg\":\"\"}");

        activity = Robolectric.buildActivity(ConversationChatActivity.class, activity.getIntent()).setup().get();
        AIArtViewModel aiArt = new ViewModelProvider(activity).get(AIArtViewModel.class);
        waitFor(() -> aiArt.getRecommendInspirations().getValue() != null);

        assertEquals(3, aiArt.getRecommendInspirations().getValue().size());
    }

    @Test
    public void aFlaggedPromptShowsTheFailureDialogAndCreatesNoTask() throws Exception {
        // The task count is read first, so the final assertion shows that create added no task.
        int tasks = Backend.requests("/chat/sd/new_task").size();
        create("a nude statue");

        // The failure dialog's text must name the flagged word.
        View dialog = shown(SensitiveCheckFailureDialog.class).requireView();
        String text = ((TextView) dialog.findViewById(R.id.content)).getText().toString();
        assertTrue(text, text.contains("nude"));
        assertEquals(tasks, Backend.requests("/chat/sd/new_task").size());
    }

    @Test
    public void aPictureOpensAndItsDownloadSavesItAsDoesTheRowsDownloadButton() throws Exception {
        create("a lighthouse at dusk");
        waitFor(() -> shows(R.id.download));

        // Saving from the photo dialog and then from the row's own download button must each add
        // one image, and the row's button must not open the dialog.
        lastRow().findViewById(R.id.picture).performClick();
        PhotoDialog photo = shown(PhotoDialog.class);
        photo.requireView().findViewById(R.id.download).performClick();
        waitFor(() -> savedImages() == 1);
        photo.requireView().findViewById(R.id.back).performClick();
        // Back must remove the dialog before the row's download is tapped, so the second save
        // comes from the row alone.
        waitFor(() -> chat().getChildFragmentManager().getFragments().stream().noneMatch(PhotoDialog.class::isInstance));

        lastRow().findViewById(R.id.download).performClick();
        waitFor(() -> savedImages() == 2);
        assertTrue(chat().getChildFragmentManager().getFragments().stream().noneMatch(PhotoDialog.class::isInstance));
    }

    @Test
    public void belowApi28TheRowsAndThePhotoDialogsDownloadsAskForTheStoragePermissionThenSave() throws Exception {
        create("a lighthouse at dusk");
        waitFor(() -> shows(R.id.download));
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set to 27 by reflection so the code takes its pre-API-28 path. It is restored
        // in finally, so a failure does not carry the value into later code in this process.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O_MR1);
        try {
            lastRow().findViewById(R.id.download).performClick();
            grantAtTheSystemPrompt();
            waitFor(() -> savedPictureFiles() == 1);

            // The first grant is revoked, so the photo dialog's download has to ask again.
            shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            lastRow().findViewById(R.id.picture).performClick();
            shown(PhotoDialog.class).requireView().findViewById(R.id.download).performClick();
            grantAtTheSystemPrompt();
            waitFor(() -> savedPictureFiles() == 2);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /** The files saved under Pictures, as below API 29, each announced to the media scanner. */
    private long savedPictureFiles() {
        // Counts ACTION_MEDIA_SCANNER_SCAN_FILE broadcasts whose file has data. File.length gives
        // 0 for a missing file, so a missing or empty file is not counted.
        return shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .filter(sent -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction())
                        && new File(sent.getData().getPath()).length() > 0)
                .count();
    }

    /** Opens the permission screen that the tap started, as a device does, and grants at its prompt. */
    private void grantAtTheSystemPrompt() throws Exception {
        Intent started = shadowOf(activity).getNextStartedActivity();
        activity.getPackageManager().getActivityInfo(started.getComponent(), 0); // declared, or it throws
        // The prompt activity is built from the started intent, and its request must be for
        // WRITE_EXTERNAL_STORAGE alone. The grant is made on the application before the result is
        // delivered, so a later permission check passes.
        Activity prompt = Robolectric.buildActivity(UtilsTransActivity.class, started).setup().get();
        String[] asked = shadowOf(prompt).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);
        shadowOf(activity.getApplication()).grantPermissions(asked);
        prompt.onRequestPermissionsResult(shadowOf(prompt).getLastRequestedPermission().requestCode,
                asked, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void thePhotoScreenSavesItsPictureAsAJpeg() throws Exception {
        create("a quiet harbour");
        waitFor(() -> shows(R.id.download));
        // The chat's photo and link taps open the photo screen this way.
        List<ChatMessageInfo> rows = ((ConversationChatAdapter) list().getAdapter()).getCurrentList();
        // The URL in the newest row's first message item is the generated picture handed to the
        // photo screen.
        String picture = rows.get(rows.size() - 1).getMessageItems().get(0).getUrl();
        ChatRolePhotoActivity.Companion.start(activity, picture, "role_ava", ChatRolePhotoActivity.FROM_ROLE_PHOTO);
        ChatRolePhotoActivity photo = Robolectric.buildActivity(ChatRolePhotoActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Save is tapped only after the loading animation is gone.
        waitFor(() -> photo.findViewById(R.id.lottie_loading).getVisibility() == View.GONE);

        photo.findViewById(R.id.save_button).performClick();

        waitFor(() -> savedImages() == 1);
    }

    @Test
    public void aReplysVoiceIsFetchedAndPlaysAndPlaysAgainAfterARoleSwitch() throws Exception {
        // Every clip "plays" for 0.5 s; a call in a state where a device's player refuses it throws.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        ((EditText) activity.findViewById(R.id.message_input)).setText("sing");
        activity.findViewById(R.id.message_send).performClick();
        waitFor(this::singReplied);

        lastRow().findViewById(R.id.voice_play_button).performClick();
        waitFor(() -> shows(R.id.la_playing));
        // Exactly one speech request is made for the first play, and the wait for iv_play then
        // covers the 0.5 s clip ending.
        assertEquals(1, Backend.requests("/chat/gen_speech").size());
        waitFor(() -> shows(R.id.iv_play));

        // Leo and back: the voice helper is released, and the same clip plays again.
        for (int position : new int[]{1, 0}) {
            Thread.sleep(500);
            activity.findViewById(R.id.roleList).performClick();
            ChatRoleListDialog roles = shown(ChatRoleListDialog.class);
            RecyclerView rolesList = roles.requireView().findViewById(R.id.crl_recycler);
            rolesList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rolesList.layout(0, 0, 1080, 1920);
            rolesList.getChildAt(position).performClick();
            waitFor(() -> chat().getChildFragmentManager().getFragments().isEmpty());
        }
        // Back on the first role, the same reply must play again.
        waitFor(this::singReplied);
        lastRow().findViewById(R.id.voice_play_button).performClick();
        waitFor(() -> shows(R.id.la_playing));
    }

    @Test
    public void aTaskCheckReturnsTheFlowsOfItsOwnTasksOnly() throws Exception {
        AIArtViewModel aiArt = new ViewModelProvider(activity).get(AIArtViewModel.class);
        // After a check for task-a, a check for task-b must return one flow, for task-b only, so
        // flows of earlier checks are not mixed in.
        aiArt.checkTaskRecord(List.of("task-a"));

        List<StateFlow<SDTaskState>> flows = aiArt.checkTaskRecord(List.of("task-b"));

        assertEquals(1, flows.size());
        assertEquals("task-b", flows.get(0).getValue().getData().getTaskId());
    }

    @Test
    public void aVoicePausedByItsTapStaysPausedWhenTheScreenResumes() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Clips last 60 s, so playback is still running when paused. Each created player is
        // recorded, so the newest one can be checked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<ConversationChatActivity> screen =
                Robolectric.buildActivity(ConversationChatActivity.class, activity.getIntent()).setup();
        activity = screen.get();
        waitFor(() -> list().getChildCount() >= 2);
        ((EditText) activity.findViewById(R.id.message_input)).setText("sing");
        activity.findViewById(R.id.message_send).performClick();
        waitFor(this::singReplied);
        lastRow().findViewById(R.id.voice_play_button).performClick();
        waitFor(() -> shows(R.id.la_playing));
        // A second tap on the same button pauses playback.
        lastRow().findViewById(R.id.voice_play_button).performClick();
        waitFor(() -> shows(R.id.iv_play));

        // Pausing and resuming the screen must not restart a clip that was paused by tap: the last
        // created player is not playing, and the play icon shows.
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(players.get(players.size() - 1).isPlaying());
        assertTrue(shows(R.id.iv_play));
    }
}
