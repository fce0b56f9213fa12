// Stand-in for the payment partner behind About's pay button: no payment can be made here, so it answers unpaid.
package pay;

import android.content.Context;

public class PayService {
	private static boolean paid = false;

	/** Only for tests: makes pay() answer paid (true) or unpaid (false). */
	public static void setPaidForTest(boolean answer) {
		paid = answer;
	}

	/** Runs a payment and answers whether it was paid. */
	public static boolean pay(Context context) {
		return paid;
	}
}
