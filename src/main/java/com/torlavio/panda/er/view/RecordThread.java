/*
 * Loops on blocking microphone reads on its own thread until pause clears the flag, then stops and
 * releases the recorder itself, so the microphone is free only after the current read returns.
 */
package com.torlavio.panda.er.view;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

/**
 * 录音线程：不停地从麦克风读数据，每读一段就把它的音量（采样绝对值的平均数）
 * 作为 String 发给 handler（what=1）。熊猫做动作时（imgisrun）不上报，
 * 免得把熊猫自己的声音当成用户的声音。
 */
public class RecordThread extends Thread {

	private static final int SAMPLE_RATE = 8000;

	private Handler handler;

	private volatile boolean isRun = true;

	public RecordThread(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		AudioRecord audioRecord = new AudioRecord(
				MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
				bufferSize);
		// 16-bit samples take two bytes each, so the byte size halves.
		short[] buffer = new short[bufferSize / 2];
		audioRecord.startRecording();
		while (isRun) {
			int r = audioRecord.read(buffer, 0, buffer.length);
			if (r > 0 && !GameViewActivity.imgisrun) {
				long sum = 0;
				for (int i = 0; i < r; i++) {
					sum += Math.abs(buffer[i]);
				}
				// Each short widens to int before Math.abs, so -32768 counts as 32768; a buffer of
				// samples that are all 5000 or -5000 sends "5000".
				handler.obtainMessage(1, String.valueOf(sum / r)).sendToTarget();
			}
		}
		audioRecord.stop();
		audioRecord.release();
	}

	/**
	 * 停止录音并释放麦克风，让语音识别可以用它。
	 */
	public void pause() {
		isRun = false;
	}
}
