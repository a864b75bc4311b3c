/*
 * Plays frame animations with sound in one ImageView, started either by nine action buttons or by
 * spoken phrases. Each action method runs only while the static imgisrun is false. It hands one
 * array of drawable frames and imageView to a RecodingAsyncTask and plays one raw sound through
 * playM, which keeps a single MediaPlayer in mp. For voice input, onStart starts a RecordThread
 * built with mhandle; a what == 1 message carrying a number above 3000 opens the platform speech
 * recognizer. onActivityResult then maps exact phrase matches to actions and starts a fresh
 * RecordThread, and the static shibieflag allows one recognizer launch at a time.
 */
package com.torlavio.panda.er.view;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.feiwo.view.FwInterstitialManager;
import com.wkbcty.WKanager;

import java.util.ArrayList;

/**
 * Frame tables, the player and the recording thread belong to each instance, while the two gating
 * flags are static and so keep their values across instances in the same process.
 */
public class GameViewActivity extends Activity {

	/**
	 * 语音识别请求码
	 */
	private static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;

	/**
	 * Static, so shared by every instance. Every action method does nothing while this is true.
	 * This class only ever sets it to false, in onStart; RecodingAsyncTask holds it true while an
	 * action plays.
	 */
	public static boolean imgisrun = true;
	/**
	 * Gate for launching the recognizer: mhandle launches only while this is true and clears it
	 * first. onStart and a successful onActivityResult set it true again; a cancelled recognition
	 * or a failed launch leaves it false until the next onStart.
	 */
	public static boolean shibieflag = true;

	/**
	 * onCreate sets tiaowu0000 as its background, and every action passes this view to
	 * RecodingAsyncTask.
	 */
	public ImageView imageView;

	/**
	 * Only one player is kept at a time; this is null until the first playM call, and null again
	 * whenever MediaPlayer.create fails.
	 */
	MediaPlayer mp;

	/**
	 * Null until onStart. It is replaced by a new thread in onStart and after each successful
	 * recognition, and each action hands the current one to its RecodingAsyncTask.
	 */
	RecordThread rThread = null;

	public int imagenum = 1;

	/**
	 * All buttons are looked up in onCreate after setContentView, since findViewById returns null
	 * before the layout is set.
	 */
	private Button game_shuijiao = null;
	private Button game_tiaowu = null;
	private Button game_eat = null;
	private Button game_zuoyi = null;
	private Button game_touchface = null;
	private Button game_touchbody = null;
	private Button game_touchlfoot = null;
	private Button game_touchrfoot = null;
	private Button game_bone = null;
	private Button game_help = null;

	/**
	 * Built with the no-argument Handler constructor during activity construction, so it is bound
	 * to the main thread's looper and handleMessage may start an activity; rThread is constructed
	 * with this handler.
	 */
	public Handler mhandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what == 1 is handled; any other message is dropped.
			switch (msg.what) {
			case 1:
				// The payload must be a String holding a number: Float.parseFloat throws
				// NumberFormatException for other text and NullPointerException for null, and
				// nothing here catches either.
				String vmsg = (String) msg.obj;
				Float fs = Float.parseFloat(vmsg);
				// Strictly greater than 3000, so "3000" does nothing while "3000.5" launches
				// recognition, provided no launch is already pending.
				if (fs > 3000 && shibieflag) {
					Log.e("spl", "音量大小：----------------------> " + "：" + fs);
					// Cleared before the launch so loud readings that arrive while the recognizer
					// is opening do not start a second one.
					shibieflag = false;
					startVoiceRecognitionActivity();
				}
				break;

			}
		}
	};

	/**
	 * 102 frames, tiaowu0000 through tiaowu0101; tiaowu0000 is also the picture shown when the
	 * screen opens.
	 */
	public int[] tiaowu = { R.drawable.tiaowu0000, R.drawable.tiaowu0001,
			R.drawable.tiaowu0002, R.drawable.tiaowu0003, R.drawable.tiaowu0004,
			R.drawable.tiaowu0005, R.drawable.tiaowu0006, R.drawable.tiaowu0007,
			R.drawable.tiaowu0008, R.drawable.tiaowu0009, R.drawable.tiaowu0010,
			R.drawable.tiaowu0011, R.drawable.tiaowu0012, R.drawable.tiaowu0013,
			R.drawable.tiaowu0014, R.drawable.tiaowu0015, R.drawable.tiaowu0016,
			R.drawable.tiaowu0017, R.drawable.tiaowu0018, R.drawable.tiaowu0019,
			R.drawable.tiaowu0020, R.drawable.tiaowu0021, R.drawable.tiaowu0022,
			R.drawable.tiaowu0023, R.drawable.tiaowu0024, R.drawable.tiaowu0025,
			R.drawable.tiaowu0026, R.drawable.tiaowu0027, R.drawable.tiaowu0028,
			R.drawable.tiaowu0029, R.drawable.tiaowu0030, R.drawable.tiaowu0031,
			R.drawable.tiaowu0032, R.drawable.tiaowu0033, R.drawable.tiaowu0034,
			R.drawable.tiaowu0035, R.drawable.tiaowu0036, R.drawable.tiaowu0037,
			R.drawable.tiaowu0038, R.drawable.tiaowu0039, R.drawable.tiaowu0040,
			R.drawable.tiaowu0041, R.drawable.tiaowu0042, R.drawable.tiaowu0043,
			R.drawable.tiaowu0044, R.drawable.tiaowu0045, R.drawable.tiaowu0046,
			R.drawable.tiaowu0047, R.drawable.tiaowu0048, R.drawable.tiaowu0049,
			R.drawable.tiaowu0050, R.drawable.tiaowu0051, R.drawable.tiaowu0052,
			R.drawable.tiaowu0053, R.drawable.tiaowu0054, R.drawable.tiaowu0055,
			R.drawable.tiaowu0056, R.drawable.tiaowu0057, R.drawable.tiaowu0058,
			R.drawable.tiaowu0059, R.drawable.tiaowu0060, R.drawable.tiaowu0061,
			R.drawable.tiaowu0062, R.drawable.tiaowu0063, R.drawable.tiaowu0064,
			R.drawable.tiaowu0065, R.drawable.tiaowu0066, R.drawable.tiaowu0067,
			R.drawable.tiaowu0068, R.drawable.tiaowu0069, R.drawable.tiaowu0070,
			R.drawable.tiaowu0071, R.drawable.tiaowu0072, R.drawable.tiaowu0073,
			R.drawable.tiaowu0074, R.drawable.tiaowu0075, R.drawable.tiaowu0076,
			R.drawable.tiaowu0077, R.drawable.tiaowu0078, R.drawable.tiaowu0079,
			R.drawable.tiaowu0080, R.drawable.tiaowu0081, R.drawable.tiaowu0082,
			R.drawable.tiaowu0083, R.drawable.tiaowu0084, R.drawable.tiaowu0085,
			R.drawable.tiaowu0086, R.drawable.tiaowu0087, R.drawable.tiaowu0088,
			R.drawable.tiaowu0089, R.drawable.tiaowu0090, R.drawable.tiaowu0091,
			R.drawable.tiaowu0092, R.drawable.tiaowu0093, R.drawable.tiaowu0094,
			R.drawable.tiaowu0095, R.drawable.tiaowu0096, R.drawable.tiaowu0097,
			R.drawable.tiaowu0098, R.drawable.tiaowu0099, R.drawable.tiaowu0100,
			R.drawable.tiaowu0101 };

	/**
	 * 20 frames, dadun0000 through dadun0019, played by shuijiao.
	 */
	public int[] shuijiao = { R.drawable.dadun0000, R.drawable.dadun0001,
			R.drawable.dadun0002, R.drawable.dadun0003, R.drawable.dadun0004,
			R.drawable.dadun0005, R.drawable.dadun0006, R.drawable.dadun0007,
			R.drawable.dadun0008, R.drawable.dadun0009, R.drawable.dadun0010,
			R.drawable.dadun0011, R.drawable.dadun0012, R.drawable.dadun0013,
			R.drawable.dadun0014, R.drawable.dadun0015, R.drawable.dadun0016,
			R.drawable.dadun0017, R.drawable.dadun0018, R.drawable.dadun0019 };

	/**
	 * 90 chi frames followed by tiaowu0101, 91 in all, so eat ends on the same picture as the
	 * dance.
	 */
	public int[] eat = { R.drawable.chi0000, R.drawable.chi0001,
			R.drawable.chi0002, R.drawable.chi0003, R.drawable.chi0004,
			R.drawable.chi0005, R.drawable.chi0006, R.drawable.chi0007,
			R.drawable.chi0008, R.drawable.chi0009, R.drawable.chi0010,
			R.drawable.chi0011, R.drawable.chi0012, R.drawable.chi0013,
			R.drawable.chi0014, R.drawable.chi0015, R.drawable.chi0016,
			R.drawable.chi0017, R.drawable.chi0018, R.drawable.chi0019,
			R.drawable.chi0020, R.drawable.chi0021, R.drawable.chi0022,
			R.drawable.chi0023, R.drawable.chi0024, R.drawable.chi0025,
			R.drawable.chi0026, R.drawable.chi0027, R.drawable.chi0028,
			R.drawable.chi0029, R.drawable.chi0030, R.drawable.chi0031,
			R.drawable.chi0032, R.drawable.chi0033, R.drawable.chi0034,
			R.drawable.chi0035, R.drawable.chi0036, R.drawable.chi0037,
			R.drawable.chi0038, R.drawable.chi0039, R.drawable.chi0040,
			R.drawable.chi0041, R.drawable.chi0042, R.drawable.chi0043,
			R.drawable.chi0044, R.drawable.chi0045, R.drawable.chi0046,
			R.drawable.chi0047, R.drawable.chi0048, R.drawable.chi0049,
			R.drawable.chi0050, R.drawable.chi0051, R.drawable.chi0052,
			R.drawable.chi0053, R.drawable.chi0054, R.drawable.chi0055,
			R.drawable.chi0056, R.drawable.chi0057, R.drawable.chi0058,
			R.drawable.chi0059, R.drawable.chi0060, R.drawable.chi0061,
			R.drawable.chi0062, R.drawable.chi0063, R.drawable.chi0064,
			R.drawable.chi0065, R.drawable.chi0066, R.drawable.chi0067,
			R.drawable.chi0068, R.drawable.chi0069, R.drawable.chi0070,
			R.drawable.chi0071, R.drawable.chi0072, R.drawable.chi0073,
			R.drawable.chi0074, R.drawable.chi0075, R.drawable.chi0076,
			R.drawable.chi0077, R.drawable.chi0078, R.drawable.chi0079,
			R.drawable.chi0080, R.drawable.chi0081, R.drawable.chi0082,
			R.drawable.chi0083, R.drawable.chi0084, R.drawable.chi0085,
			R.drawable.chi0086, R.drawable.chi0087, R.drawable.chi0088,
			R.drawable.chi0089, R.drawable.tiaowu0101 };

	/**
	 * 40 zuoyi frames plus tiaowu0101, 41 in all; played by zuoyi.
	 */
	public int[] zuoyi = { R.drawable.zuoyi0000, R.drawable.zuoyi0001,
			R.drawable.zuoyi0002, R.drawable.zuoyi0003, R.drawable.zuoyi0004,
			R.drawable.zuoyi0005, R.drawable.zuoyi0006, R.drawable.zuoyi0007,
			R.drawable.zuoyi0008, R.drawable.zuoyi0009, R.drawable.zuoyi0010,
			R.drawable.zuoyi0011, R.drawable.zuoyi0012, R.drawable.zuoyi0013,
			R.drawable.zuoyi0014, R.drawable.zuoyi0015, R.drawable.zuoyi0016,
			R.drawable.zuoyi0017, R.drawable.zuoyi0018, R.drawable.zuoyi0019,
			R.drawable.zuoyi0020, R.drawable.zuoyi0021, R.drawable.zuoyi0022,
			R.drawable.zuoyi0023, R.drawable.zuoyi0024, R.drawable.zuoyi0025,
			R.drawable.zuoyi0026, R.drawable.zuoyi0027, R.drawable.zuoyi0028,
			R.drawable.zuoyi0029, R.drawable.zuoyi0030, R.drawable.zuoyi0031,
			R.drawable.zuoyi0032, R.drawable.zuoyi0033, R.drawable.zuoyi0034,
			R.drawable.zuoyi0035, R.drawable.zuoyi0036, R.drawable.zuoyi0037,
			R.drawable.zuoyi0038, R.drawable.zuoyi0039, R.drawable.tiaowu0101 };

	/**
	 * 33 molian frames plus tiaowu0101, 34 in all; played by touchface.
	 */
	public int[] touchface = { R.drawable.molian0000, R.drawable.molian0001,
			R.drawable.molian0002, R.drawable.molian0003, R.drawable.molian0004,
			R.drawable.molian0005, R.drawable.molian0006, R.drawable.molian0007,
			R.drawable.molian0008, R.drawable.molian0009, R.drawable.molian0010,
			R.drawable.molian0011, R.drawable.molian0012, R.drawable.molian0013,
			R.drawable.molian0014, R.drawable.molian0015, R.drawable.molian0016,
			R.drawable.molian0017, R.drawable.molian0018, R.drawable.molian0019,
			R.drawable.molian0020, R.drawable.molian0021, R.drawable.molian0022,
			R.drawable.molian0023, R.drawable.molian0024, R.drawable.molian0025,
			R.drawable.molian0026, R.drawable.molian0027, R.drawable.molian0028,
			R.drawable.molian0029, R.drawable.molian0030, R.drawable.molian0031,
			R.drawable.molian0032, R.drawable.tiaowu0101 };

	/**
	 * 22 moduzi frames plus tiaowu0101, 23 in all; played by touchbody.
	 */
	public int[] touchbody = { R.drawable.moduzi0000, R.drawable.moduzi0001,
			R.drawable.moduzi0002, R.drawable.moduzi0003, R.drawable.moduzi0004,
			R.drawable.moduzi0005, R.drawable.moduzi0006, R.drawable.moduzi0007,
			R.drawable.moduzi0008, R.drawable.moduzi0009, R.drawable.moduzi0010,
			R.drawable.moduzi0011, R.drawable.moduzi0012, R.drawable.moduzi0013,
			R.drawable.moduzi0014, R.drawable.moduzi0015, R.drawable.moduzi0016,
			R.drawable.moduzi0017, R.drawable.moduzi0018, R.drawable.moduzi0019,
			R.drawable.moduzi0020, R.drawable.moduzi0021, R.drawable.tiaowu0101 };

	/**
	 * 34 mozuojiao frames plus tiaowu0101, 35 in all; played by touchlfoot.
	 */
	public int[] touchlfoot = { R.drawable.mozuojiao0000,
			R.drawable.mozuojiao0001, R.drawable.mozuojiao0002,
			R.drawable.mozuojiao0003, R.drawable.mozuojiao0004,
			R.drawable.mozuojiao0005, R.drawable.mozuojiao0006,
			R.drawable.mozuojiao0007, R.drawable.mozuojiao0008,
			R.drawable.mozuojiao0009, R.drawable.mozuojiao0010,
			R.drawable.mozuojiao0011, R.drawable.mozuojiao0012,
			R.drawable.mozuojiao0013, R.drawable.mozuojiao0014,
			R.drawable.mozuojiao0015, R.drawable.mozuojiao0016,
			R.drawable.mozuojiao0017, R.drawable.mozuojiao0018,
			R.drawable.mozuojiao0019, R.drawable.mozuojiao0020,
			R.drawable.mozuojiao0021, R.drawable.mozuojiao0022,
			R.drawable.mozuojiao0023, R.drawable.mozuojiao0024,
			R.drawable.mozuojiao0025, R.drawable.mozuojiao0026,
			R.drawable.mozuojiao0027, R.drawable.mozuojiao0028,
			R.drawable.mozuojiao0029, R.drawable.mozuojiao0030,
			R.drawable.mozuojiao0031, R.drawable.mozuojiao0032,
			R.drawable.mozuojiao0033, R.drawable.tiaowu0101 };

	/**
	 * 30 moyoujiao frames plus tiaowu0101, 31 in all; played by touchrfoot.
	 */
	public int[] touchrfoot = { R.drawable.moyoujiao0000,
			R.drawable.moyoujiao0001, R.drawable.moyoujiao0002,
			R.drawable.moyoujiao0003, R.drawable.moyoujiao0004,
			R.drawable.moyoujiao0005, R.drawable.moyoujiao0006,
			R.drawable.moyoujiao0007, R.drawable.moyoujiao0008,
			R.drawable.moyoujiao0009, R.drawable.moyoujiao0010,
			R.drawable.moyoujiao0011, R.drawable.moyoujiao0012,
			R.drawable.moyoujiao0013, R.drawable.moyoujiao0014,
			R.drawable.moyoujiao0015, R.drawable.moyoujiao0016,
			R.drawable.moyoujiao0017, R.drawable.moyoujiao0018,
			R.drawable.moyoujiao0019, R.drawable.moyoujiao0020,
			R.drawable.moyoujiao0021, R.drawable.moyoujiao0022,
			R.drawable.moyoujiao0023, R.drawable.moyoujiao0024,
			R.drawable.moyoujiao0025, R.drawable.moyoujiao0026,
			R.drawable.moyoujiao0027, R.drawable.moyoujiao0028,
			R.drawable.moyoujiao0029, R.drawable.tiaowu0101 };

	/**
	 * 105 frames, yun10000 through yun10104, then yun10000 again, 106 in all, so bone ends on its
	 * own first picture rather than on tiaowu0101.
	 */
	public int[] bone = { R.drawable.yun10000, R.drawable.yun10001,
			R.drawable.yun10002, R.drawable.yun10003, R.drawable.yun10004,
			R.drawable.yun10005, R.drawable.yun10006, R.drawable.yun10007,
			R.drawable.yun10008, R.drawable.yun10009, R.drawable.yun10010,
			R.drawable.yun10011, R.drawable.yun10012, R.drawable.yun10013,
			R.drawable.yun10014, R.drawable.yun10015, R.drawable.yun10016,
			R.drawable.yun10017, R.drawable.yun10018, R.drawable.yun10019,
			R.drawable.yun10020, R.drawable.yun10021, R.drawable.yun10022,
			R.drawable.yun10023, R.drawable.yun10024, R.drawable.yun10025,
			R.drawable.yun10026, R.drawable.yun10027, R.drawable.yun10028,
			R.drawable.yun10029, R.drawable.yun10030, R.drawable.yun10031,
			R.drawable.yun10032, R.drawable.yun10033, R.drawable.yun10034,
			R.drawable.yun10035, R.drawable.yun10036, R.drawable.yun10037,
			R.drawable.yun10038, R.drawable.yun10039, R.drawable.yun10040,
			R.drawable.yun10041, R.drawable.yun10042, R.drawable.yun10043,
			R.drawable.yun10044, R.drawable.yun10045, R.drawable.yun10046,
			R.drawable.yun10047, R.drawable.yun10048, R.drawable.yun10049,
			R.drawable.yun10050, R.drawable.yun10051, R.drawable.yun10052,
			R.drawable.yun10053, R.drawable.yun10054, R.drawable.yun10055,
			R.drawable.yun10056, R.drawable.yun10057, R.drawable.yun10058,
			R.drawable.yun10059, R.drawable.yun10060, R.drawable.yun10061,
			R.drawable.yun10062, R.drawable.yun10063, R.drawable.yun10064,
			R.drawable.yun10065, R.drawable.yun10066, R.drawable.yun10067,
			R.drawable.yun10068, R.drawable.yun10069, R.drawable.yun10070,
			R.drawable.yun10071, R.drawable.yun10072, R.drawable.yun10073,
			R.drawable.yun10074, R.drawable.yun10075, R.drawable.yun10076,
			R.drawable.yun10077, R.drawable.yun10078, R.drawable.yun10079,
			R.drawable.yun10080, R.drawable.yun10081, R.drawable.yun10082,
			R.drawable.yun10083, R.drawable.yun10084, R.drawable.yun10085,
			R.drawable.yun10086, R.drawable.yun10087, R.drawable.yun10088,
			R.drawable.yun10089, R.drawable.yun10090, R.drawable.yun10091,
			R.drawable.yun10092, R.drawable.yun10093, R.drawable.yun10094,
			R.drawable.yun10095, R.drawable.yun10096, R.drawable.yun10097,
			R.drawable.yun10098, R.drawable.yun10099, R.drawable.yun10100,
			R.drawable.yun10101, R.drawable.yun10102, R.drawable.yun10103,
			R.drawable.yun10104, R.drawable.yun10000 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 广告
		WKanager.gwkInstance(this, "YOUR_WK_APP_ID", "chlId")
				.towy(-1, -1, null, 1);
		WKanager.gwkInstance(this, "YOUR_WK_APP_ID", "chlId").kocerBackground();
		FwInterstitialManager.init(this, "YOUR_FEIWO_APP_KEY");
		FwInterstitialManager.showInterstitial();

		// The layout must be set before init and the findViewById calls below: init adds its view
		// next to this layout, and the lookups would return null without it.
		setContentView(R.layout.main);

		init();

		imageView = findViewById(R.id.main_imageview);
		// The starting picture is the same frame as tiaowu[0].
		imageView.setBackgroundResource(R.drawable.tiaowu0000);

		// Each listener only calls an action method, so the gating and playback rules live in
		// those methods rather than here.
		game_shuijiao = findViewById(R.id.game_shuijiao);
		game_shuijiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shuijiao();
			}
		});

		game_tiaowu = findViewById(R.id.game_tiaowu);
		game_tiaowu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tiaowu();
			}
		});

		game_eat = findViewById(R.id.game_eat);
		game_eat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				eat();
			}
		});

		game_zuoyi = findViewById(R.id.game_zuoyi);
		game_zuoyi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				zuoyi();
			}
		});

		game_touchface = findViewById(R.id.game_touchface);
		game_touchface.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				touchface();
			}
		});

		game_touchbody = findViewById(R.id.game_touchbody);
		game_touchbody.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				touchbody();
			}
		});

		game_touchlfoot = findViewById(R.id.game_touchlfoot);
		game_touchlfoot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				touchrfoot();
			}
		});

		game_touchrfoot = findViewById(R.id.game_touchrfoot);
		game_touchrfoot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				touchlfoot();

			}
		});

		// The help button starts HelpActivity directly and does not check imgisrun, so it responds
		// even while an action plays.
		game_help = findViewById(R.id.game_help);
		game_help.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GameViewActivity.this,
						HelpActivity.class);
				startActivity(intent);

			}
		});

		game_bone = findViewById(R.id.game_bone);
		game_bone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bone();
			}
		});

	}

	/**
	 * Adds an empty RelativeLayout that fills the window as extra content after R.layout.main, so
	 * it comes after the main layout in drawing order.
	 */
	private void init() {
		RelativeLayout parentLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams parentLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		addContentView(parentLayout, parentLayoutParams);
	}

	@Override
	protected void onDestroy() {
		// mp is null if no sound has played yet; otherwise it is the last player playM created,
		// stopped and released before super.onDestroy.
		if (mp != null) {
			mp.stop();
			mp.release();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		// A Thread can be started only once, so each onStart builds a new RecordThread; a fresh
		// thread is never alive, so start always runs. The previous thread was paused in onPause.
		rThread = new RecordThread(mhandle);
		// Both flags are reset before the thread starts, so its first reading can already trigger
		// recognition and taps work at once.
		imgisrun = false;
		shibieflag = true;
		if (!rThread.isAlive()) {
			rThread.start();
		}
		super.onStart();
	}

	@Override
	protected void onPause() {
		// Relies on onStart having run first, which the lifecycle ensures, so rThread is not null
		// here.
		rThread.pause();
		super.onPause();
	}

	/**
	 * Each call releases the previous player and replaces mp. Only the most recent player is kept,
	 * and onDestroy stops and releases it.
	 */
	public void playM(int rs) {
		// The old player is released first, so only one player holds audio resources at a time.
		if (mp != null) {
			mp.release();
		}
		try {
			// MediaPlayer.create returns a player that is already prepared, or null if the
			// resource cannot be played.
			mp = MediaPlayer.create(this, rs);

			if (mp != null) {
				// stop moves the prepared player into the stopped state, where start is not valid,
				// which is why prepare must run again before start.
				mp.stop();
			}

			// If create returned null, this call throws NullPointerException and the empty catch
			// swallows it: mp stays null and the animation, already started, runs without sound.
			mp.prepare();
			mp.start();
		} catch (Exception ex) {

		}
	}

	/**
	 * 启动一个Activity，返回发声识别到的语音文本信息
	 */
	private void startVoiceRecognitionActivity() {
		try {
			// ACTION_RECOGNIZE_SPEECH is handled by whichever recognizer the device provides; the
			// reply arrives in onActivityResult under VOICE_RECOGNITION_REQUEST_CODE.
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			// 设置语音识别模式，自由识别 LANGUAGE_MODEL_FREE_FORM
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
					RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
					"熊猫只能听懂：跳舞，笑，睡觉，左脚，右脚，说话，吃东西");
			startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "找不到语音设备",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * 
	 * 接收到语音识别结果之后的回调函数
	 * 
	 * 
	 * 
	 * @param requestCode
	 * 
	 *            请求码，与startActivityForResult方法中的第二个参数对应
	 * 
	 * @param resultCode
	 * 
	 *            结果码，RESULT_OK 表示识别成功
	 * 
	 * @param data
	 * 
	 *            新的Activity通过Intent返回的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with another request code, or a cancelled or failed recognition, skips
		// everything below, including the thread restart and the shibieflag reset.
		if (requestCode == VOICE_RECOGNITION_REQUEST_CODE
				&& resultCode == RESULT_OK) { // 获取识别结果的列表，列表里存放的是识别到的文本信息
			// EXTRA_RESULTS holds the recognizer's candidate texts, and every one of them is
			// checked against all phrases below.
			ArrayList<String> matches = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			for (int i = 0; i < matches.size(); i++) {
				String mString = matches.get(i);
				Log.e("识别文字----------------------->", "" + mString);

				// Matches are exact whole-string comparisons, so a candidate with extra words or
				// punctuation triggers nothing; several matching candidates each call their
				// action, and every call still checks imgisrun.
				if ("跳舞".equals(mString)) {
					tiaowu();
				}

				if ("睡觉".equals(mString)) {
					shuijiao();
				}

				if ("吃东西".equals(mString)) {
					eat();
				}

				if ("说话".equals(mString)) {
					zuoyi();
				}

				// Two phrases lead to each foot action, the bare word and the form with 抬.
				if ("左脚".equals(mString)||"抬左脚".equals(mString)) {
					touchlfoot();
				}

				if ("右脚".equals(mString)||"抬右脚".equals(mString)) {
					touchrfoot();
				}

				// This phrase runs touchbody; touchface has no phrase and is reached only by its
				// button.
				if ("笑".equals(mString)) {
					touchbody();
				}

				if ("骨头".equals(mString)) {
					bone();
				}

			}

			// The thread from onStart is still recording: stop it before the new one takes over.
			// imgisrun is left alone, so an action started above keeps taps out until it ends.
			rThread.pause();
			// A fresh thread is needed because a started thread cannot be restarted; it gets the
			// same handler, so loud input can open the next recognition.
			rThread = new RecordThread(mhandle);
			shibieflag = true;
			if (!rThread.isAlive()) {
				rThread.start();
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 跳舞
	 */
	public void tiaowu() {
		// execute returns at once, so the sound from playM starts together with the animation; the
		// task receives this action's frame array and the current rThread.
		if (!imgisrun) {
			RecodingAsyncTask asyncTask = new RecodingAsyncTask(imageView,
					tiaowu, rThread);
			// 12 frames a second. Every action method passes the same rate.
			asyncTask.execute(12);
			playM(R.raw.dance);
		}
	}

	/**
	 * 睡觉
	 */
	public void shuijiao() {
		// Same steps as tiaowu, with the 20 shuijiao frames and the snooze sound.
		if (!imgisrun) {
			RecodingAsyncTask asyncTask = new RecodingAsyncTask(imageView,
					shuijiao, rThread);
			asyncTask.execute(12);
			playM(R.raw.snooze);
		}
	}

	/**
	 * 说话
	 */
	public void zuoyi() {
		// zuoyi frames with the gxfc sound; recognition reaches it through the phrase 说话.
		if (!imgisrun) {
			RecodingAsyncTask asyncTask = new RecodingAsyncTask(imageView,
					zuoyi, rThread);
			asyncTask.execute(12);
			playM(R.raw.gxfc);
		}

	}

	/**
	 * 吃
	 */
	public void eat() {
		// The 91 eat frames with the chow sound.
		if (!imgisrun) {
			RecodingAsyncTask asyncTask = new RecodingAsyncTask(imageView, eat,
					rThread);
			asyncTask.execute(12);
			playM(R.raw.chow);
		}

	}

	/**
	 * 肚子
	 */
	public void touchbody() {
		// The 23 touchbody frames, reached by its button and by the phrase 笑.
		if (!imgisrun) {
			RecodingAsyncTask asyncTask = new RecodingAsyncTask(imageView,
					touchbody, rThread);
			asyncTask.execute(12);
			playM(R.raw.touchbody);
		}

	}

	/**
	 * 脸
	 */
	public void touchface() {
		// The 34 touchface frames with the touchface sound.
		if (!imgisrun) {
			RecodingAsyncTask asyncTask = new RecodingAsyncTask(imageView,
					touchface, rThread);
			asyncTask.execute(12);
			playM(R.raw.touchface);
		}

	}

	/**
	 * 左脚
	 */
	public void touchlfoot() {
		// The 35 touchlfoot frames with the lfoot sound.
		if (!imgisrun) {
			RecodingAsyncTask asyncTask = new RecodingAsyncTask(imageView,
					touchlfoot, rThread);
			asyncTask.execute(12);
			playM(R.raw.lfoot);
		}

	}

	/**
	 * 右脚
	 */
	public void touchrfoot() {
		// The 31 touchrfoot frames with the rfoot sound.
		if (!imgisrun) {
			RecodingAsyncTask asyncTask = new RecodingAsyncTask(imageView,
					touchrfoot, rThread);
			asyncTask.execute(12);
			playM(R.raw.rfoot);
		}

	}

	/**
	 * 骨头
	 */
	public void bone() {
		// The 106 bone frames with the bone1 sound, ending back on yun10000.
		if (!imgisrun) {
			RecodingAsyncTask asyncTask = new RecodingAsyncTask(imageView,
					bone, rThread);
			asyncTask.execute(12);
			playM(R.raw.bone1);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		// Back finishes the activity, and returning true marks the key as handled; onDestroy then
		// releases the player.
		case KeyEvent.KEYCODE_BACK:
			GameViewActivity.this.finish();

			return true;
		}
		// Every other key returns false without calling super.onKeyDown, which reports it as not
		// handled here.
		return false;
	}

}
