/*
 * Stand-in for the carrier billing SDK (cn.cmgame.billing.api.GameInterface), which no package
 * registry serves. It takes no payment: doBilling answers unpaid (FAILED) unless a test's own
 * call to setBillingResult names another result; every answer names the billing index it was
 * given. exit shows a plain dialog whose buttons call the exit callback.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class GameInterface {

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object arg);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	private static int billingResult = BillingResult.FAILED;

	/** For tests only: the result code that the next billing requests answer with. */
	public static void setBillingResult(int resultCode) {
		billingResult = resultCode;
	}

	public static void initializeApp(Activity activity) {
	}

	/** The SDK's default: music on. */
	public static boolean isMusicEnabled() {
		return true;
	}

	public static void doBilling(Context context, boolean isRepeated, boolean useSms, String billingIndex,
			String cpParam, IPayCallback callback) {
		// Answers at once, inside doBilling, with whatever setBillingResult last set; the carrier
		// SDK reports back only after the user's payment flow ends.
		callback.onResult(billingResult, billingIndex, null);
	}

	public static void exit(Context context, final GameExitCallback callback) {
		new AlertDialog.Builder(context)
				.setMessage("Exit?")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				})
				.show();
	}
}
