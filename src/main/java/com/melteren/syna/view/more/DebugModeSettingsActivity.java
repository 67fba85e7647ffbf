/*
 * Activity whose lifecycle methods do no setup; goBack takes a View so a layout click handler can
 * trigger the default back behaviour.
 */
package com.melteren.syna.view.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class DebugModeSettingsActivity extends Activity{

	private String modeValue = "4"; 
	
	public void goBack(View v) {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
