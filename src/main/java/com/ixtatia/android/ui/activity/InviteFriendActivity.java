/*
 * Shows a screen with an up button in the action bar; up and back both close the activity with a
 * custom transition animation.
 */
package com.ixtatia.android.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

public class InviteFriendActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903081);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(2130968578, 2130968581);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		// Up is routed through onBackPressed so both exits share the same finish and animation.
		case android.R.id.home:
			onBackPressed();
			break;

		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

}
