/*
 * Paces a frame animation on a background thread; each drawable id goes through publishProgress,
 * so only onProgressUpdate touches the ImageView, on the main thread.
 */
package com.torlavio.panda.er.view;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.widget.ImageView;

/**
 * 播放一个动作：把一组帧图片依次设为熊猫图片的背景，最后一帧留在屏幕上。
 * execute 的参数是每秒帧数。播放期间 GameViewActivity.imgisrun 为 true，
 * 点击和语音都不响应，RecordThread 也不上报音量。
 */
public class RecodingAsyncTask extends AsyncTask<Integer, Integer, Void> {

	private ImageView imageView;

	private int[] frames;

	/**
	 * rThread 不用保存：播放期间它看 imgisrun，不把熊猫自己的声音当成用户的声音。
	 */
	public RecodingAsyncTask(ImageView imageView, int[] frames,
			RecordThread rThread) {
		this.imageView = imageView;
		this.frames = frames;
	}

	@Override
	protected void onPreExecute() {
		GameViewActivity.imgisrun = true;
	}

	@Override
	protected Void doInBackground(Integer... params) {
		// Integer division: 12 frames per second gives 83 ms a frame, a rate above 1000 gives 0,
		// and a rate of 0 throws.
		long delay = 1000 / params[0];
		for (int i = 0; i < frames.length; i++) {
			publishProgress(frames[i]);
			SystemClock.sleep(delay);
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		imageView.setBackgroundResource(values[0]);
	}

	@Override
	protected void onPostExecute(Void result) {
		GameViewActivity.imgisrun = false;
	}
}
