package com.blowme;

import android.app.Activity;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.home.flashlight.R;

/**
 * A light that a blow on the microphone puts out, like a candle: it opens lit, a read whose
 * loudest sample passes BLOW_THRESHOLD turns the screen black, and a tap lights it again. The
 * microphone is read only while the screen is in front.
 */
public class BlowMe extends Activity {

	private static final int SAMPLE_RATE = 8000;
	// Near the top of 16-bit PCM: a blow on the microphone gets there, ordinary speech does not.
	private static final int BLOW_THRESHOLD = 20000;
	private static final long READ_INTERVAL = 100;

	View light;
	AudioRecord recorder;
	short[] buffer;
	Handler customHandler = new Handler();
	Runnable listenLoop = new Runnable() {
		public void run() {
			int read = recorder.read(buffer, 0, buffer.length);
			for (int i = 0; i < read; i++) {
				if (Math.abs(buffer[i]) > BLOW_THRESHOLD) {
					setLit(false);
					break;
				}
			}
			customHandler.postDelayed(this, READ_INTERVAL);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blowme);

		light = findViewById(R.id.blow_light);
		WindowManager.LayoutParams layoutpars = getWindow().getAttributes();
		layoutpars.screenBrightness = 1f;
		getWindow().setAttributes(layoutpars);
		setLit(true);

		light.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setLit(true);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
		buffer = new short[size / 2];
		recorder.startRecording();
		customHandler.postDelayed(listenLoop, READ_INTERVAL);
	}

	@Override
	protected void onPause() {
		super.onPause();
		customHandler.removeCallbacks(listenLoop);
		recorder.stop();
		recorder.release();
		recorder = null;
	}

	private void setLit(boolean lit) {
		light.setBackgroundColor(lit ? Color.WHITE : Color.BLACK);
	}
}
