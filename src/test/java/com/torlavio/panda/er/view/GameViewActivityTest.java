/*
 * Drives GameViewActivity under Robolectric with a fake microphone, sounds of a fixed length and a
 * paused executor for the frame task, so each test chooses what the microphone hears and when an
 * action ends. setUp installs all three before the activity is built. tearDown ends the real
 * RecordThread that keeps reading on its own thread.
 */
package com.torlavio.panda.er.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameViewActivityTest {

	/** What the microphone hears: every sample of every buffer has this value. */
	private static volatile short level;

	/**
	 * Queued AsyncTask work runs only when runAll is called, so a test can act while an action is
	 * still playing.
	 */
	private final PausedExecutorService frames = new PausedExecutorService();
	private ActivityController<GameViewActivity> controller;
	private GameViewActivity activity;

	@Before
	public void setUp() {
		level = 0;
		// Each read sleeps 5 ms so the loop does not spin, then fills the whole request with
		// level; an interrupt returns 0 samples, which RecordThread skips.
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					return 0;
				}
				Arrays.fill(data, offset, offset + size, level);
				return size;
			}
		});
		// Every sound gets a 300 ms length and no preparation delay, so players start without real
		// media.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		// Set before the activity is built so every frame task, even one started during setup,
		// waits on frames.
		ShadowPausedAsyncTask.overrideExecutor(frames);
		controller = Robolectric.buildActivity(GameViewActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void tearDown() throws InterruptedException {
		// pause only clears the flag; join waits up to 2 s for the loop to leave its read and
		// release the recorder.
		activity.rThread.pause();
		activity.rThread.join(2000);
		frames.shutdown();
	}

	private void tap(int id) {
		activity.findViewById(id).performClick();
	}

	private void playToEnd() {
		// runAll runs the frame loop, which sleeps for real between frames; idle then delivers the
		// queued frame and end callbacks.
		frames.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int shownFrame() {
		return shadowOf(activity.imageView.getBackground()).getCreatedFromResId();
	}

	/** Lets the microphone thread's readings reach mhandle until done holds, for up to millis. */
	private void waitFor(long millis, BooleanSupplier done) throws InterruptedException {
		// Polls every 10 ms and idles the main looper so messages posted by the microphone thread
		// are handled; at the deadline it returns without failing.
		for (long end = System.currentTimeMillis() + millis;
				!done.getAsBoolean() && System.currentTimeMillis() < end; ) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private IntentForResult listen(long millis) throws InterruptedException {
		waitFor(millis, () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		// peek only looks, so the wait can poll it; get then takes the started intent, or null if
		// none came.
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	/**
	 * The recognizer covered the game and returns: onPause, onStop, onStart, then the result.
	 * Gives the thread that onStart made.
	 */
	private RecordThread hear(int resultCode, String... words) {
		Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<>(Arrays.asList(words)));
		// restart runs onRestart and onStart but not onResume, so the result arrives before
		// onResume, as on a device.
		controller.pause().stop().restart();
		RecordThread fromOnStart = activity.rThread;
		// receiveResult finds the request code by matching this intent against an earlier
		// startActivityForResult, so the recognizer must be started first.
		shadowOf(activity).receiveResult(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH),
				resultCode, data);
		controller.resume();
		return fromOnStart;
	}

	@Test
	public void startShowsThePandaAndTenButtonsAndBackCloses() {
		assertEquals(R.drawable.tiaowu0000, shownFrame());
		int[] buttons = { R.id.game_help, R.id.game_bone, R.id.game_tiaowu, R.id.game_zuoyi,
				R.id.game_shuijiao, R.id.game_eat, R.id.game_touchface, R.id.game_touchbody,
				R.id.game_touchlfoot, R.id.game_touchrfoot };
		for (int id : buttons) {
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
		}
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void leavingStopsListeningComingBackStartsItAndClosingStopsTheSound()
			throws InterruptedException {
		RecordThread first = activity.rThread;
		assertTrue(first.isAlive());
		// Stopping ends the thread; the join gives it up to 2 s to leave its loop.
		controller.pause().stop();
		first.join(2000);
		assertFalse(first.isAlive());
		controller.restart().resume();
		assertNotSame(first, activity.rThread);
		assertTrue(activity.rThread.isAlive());

		tap(R.id.game_shuijiao);
		controller.pause().stop().destroy();
		// END is the shadow state after release, so destroy released the playing sound.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mp).getState());
	}

	@Test
	public void buttonPlaysItsFramesToTheLastWithItsSound() {
		tap(R.id.game_eat);
		assertEquals(R.raw.chow, shadowOf(activity.mp).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.mp).getState());
		playToEnd();
		// Eating ends on tiaowu0101, the same last frame the left-foot tap and dancing show below.
		assertEquals(R.drawable.tiaowu0101, shownFrame());
		assertFalse(GameViewActivity.imgisrun);
	}

	@Test
	public void tapWhilePlayingIsIgnoredAndTapAfterItPlays() {
		tap(R.id.game_touchlfoot);
		MediaPlayer first = activity.mp;
		tap(R.id.game_bone);
		// The second tap came while the foot action played, so the player still holds the foot
		// sound.
		assertEquals(R.raw.rfoot, shadowOf(activity.mp).getSourceResId());
		playToEnd();
		assertEquals(R.drawable.tiaowu0101, shownFrame());

		tap(R.id.game_bone);
		assertEquals(R.raw.bone1, shadowOf(activity.mp).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		playToEnd();
		assertEquals(R.drawable.yun10000, shownFrame());
	}

	@Test
	public void loudSoundOpensTheRecognizerAndAKeywordPlaysItsAction()
			throws InterruptedException {
		// Per the quiet test, 2000 opens nothing and 5000 opens the recognizer, so the threshold
		// lies between them.
		level = 5000;
		IntentForResult started = listen(3000);
		assertNotNull(started);
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.intent.getAction());

		// The keyword is the second result, so matching looks past the first one.
		RecordThread fromOnStart = hear(Activity.RESULT_OK, "你好", "跳舞");
		assertEquals(R.raw.dance, shadowOf(activity.mp).getSourceResId());
		tap(R.id.game_bone);
		assertEquals(R.raw.dance, shadowOf(activity.mp).getSourceResId());
		playToEnd();
		assertEquals(R.drawable.tiaowu0101, shownFrame());
		assertTrue(activity.rThread.isAlive());
		// The thread from onStart ends once the result is handled, while a running one takes its
		// place.
		fromOnStart.join(2000);
		assertFalse(fromOnStart.isAlive());
	}

	@Test
	public void quietSoundAndThePandasOwnSoundOpenNothing() throws InterruptedException {
		level = 2000;
		assertNull(listen(300));

		tap(R.id.game_tiaowu);
		// Raised only after the dance started, so these readings come while imgisrun is true.
		level = 5000;
		assertNull(listen(300));
		playToEnd();
		assertNotNull(listen(3000));
	}

	@Test
	public void noRecognizerShowsAToast() throws InterruptedException {
		// With checks on, starting an activity that nothing resolves throws, as on a device
		// without a recognizer.
		shadowOf(activity.getApplication()).checkActivities(true);
		level = 5000;
		waitFor(3000, () -> ShadowToast.getLatestToast() != null);
		assertEquals("找不到语音设备", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resultNotOkPlaysNothing() throws InterruptedException {
		level = 5000;
		assertNotNull(listen(3000));
		hear(Activity.RESULT_CANCELED, "跳舞");
		assertNull(activity.mp);
		assertFalse(GameViewActivity.imgisrun);
	}

	@Test
	public void helpButtonOpensTheRules() {
		tap(R.id.game_help);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());

		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
		TextView rules = help.findViewById(R.id.text_help);
		assertEquals(help.getString(R.string.helpc), rules.getText().toString());
		assertTrue(rules.getText().toString().contains("跳舞"));
	}
}
