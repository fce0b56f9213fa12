/*
 * Handles the pay button on the About screen.
 */
package com.valnetix.exam;

import android.view.View;
import android.widget.Toast;

import pay.PayService;

/**
 * Pays through the payment partner. Only a paid answer grants the permission ("111", shown as
 * pay_one); otherwise a toast says the payment failed and nothing changes.
 */
class OpenPartnerClickListener implements View.OnClickListener {
	final About about;
	OpenPartnerClickListener(final About about) { this.about = about; }

	@Override
	public void onClick(View v) {
		if (PayService.pay(about)) {
			about.settings.setPayPermission(111);
			// Refreshed right after the stored permission changes, so the screen shows the new
			// state at once.
			about.updatePayText();
			Toast.makeText(about, R.string.pay_success, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(about, R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
