/*
 * Shows the ring stream volume and the ringer mode. initViews reads the ring stream's max and
 * current volume from AudioManager, shows the level as a percentage on a seek bar, attaches
 * VolumeSeekListener with this activity, and labels ring and vibration from the ringer mode.
 * The volume keys move the ring stream here, and onKeyDown redraws the bar from its volume one
 * step up or down, kept within 0 and the maximum.
 */
package com.melteren.syna.view.more;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melteren.syna.R;

public class SoundProfileActivity extends Activity {

	private TextView vibrationText;
	private TextView ringText;
	private SeekBar volumeBar;
	private int maxVolume;
	private int currentVolume;
	private AudioManager audioManager;

	private String onLabel = "ON";
	private String offLabel = "OFF";
	private String normalLabel = "NORMAL";
	private String silentLabel = "SILENT";

	public void goBack(View v) {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sound_profile_activity);
		setVolumeControlStream(AudioManager.STREAM_RING);
		initViews();
	}

	private void initViews() {
		vibrationText = (TextView) findViewById(R.id.sound_vibration);
		ringText = (TextView) findViewById(R.id.sound_ring);

		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

		volumeBar = (SeekBar) findViewById(R.id.volume_control);

		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
		currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);

		// Integer percentage: with current 3 and max 7, 300 / 7 gives 42.
		volumeBar.setProgress((currentVolume * 100) / maxVolume);

		volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));

		// Normal shows NORMAL and ON, silent shows SILENT and OFF, vibrate shows SILENT and ON;
		// any other mode leaves the labels as the layout set them.
		switch (audioManager.getRingerMode()) {
		case AudioManager.RINGER_MODE_NORMAL:
			ringText.setText(normalLabel);
			vibrationText.setText(onLabel);
			break;
		case AudioManager.RINGER_MODE_SILENT:
			ringText.setText(silentLabel);
			vibrationText.setText(offLabel);
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			ringText.setText(silentLabel);
			vibrationText.setText(onLabel);
			break;
		
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The event goes to super first and its return value is passed on unchanged. The window
		// moves the ring stream one step after this returns, so the count is its volume moved one
		// step within 0 and max: 3 of 7 raised once becomes 4 and the bar shows 400 / 7 = 57.
		boolean retValue = super.onKeyDown(keyCode, event);
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			// VOLUME UP
			currentVolume = Math.min(audioManager.getStreamVolume(AudioManager.STREAM_RING) + 1, maxVolume);
			volumeBar.setProgress((currentVolume * 100) / maxVolume);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			// VOLUME DOWN
			currentVolume = Math.max(audioManager.getStreamVolume(AudioManager.STREAM_RING) - 1, 0);
			volumeBar.setProgress((currentVolume * 100) / maxVolume);
		}

		return retValue;
	}
	
	public void ringtoneSelection(View v){
		
	}
	
	public void toggleRing(View v){
		
	}
	
	public void toggleVibration(View v){
		
	}
}
