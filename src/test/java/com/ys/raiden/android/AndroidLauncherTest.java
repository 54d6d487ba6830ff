/*
 * Checks that gameFee, called from a thread other than main, does nothing on that thread. After
 * the main looper runs, the answer arrives on the main thread with the outcome that
 * GameInterface's billing result selects. The launcher's payCallback is wrapped, so the test
 * records the index each request reached the SDK callback with, then passes the call through.
 */
package com.ys.raiden.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import cn.cmgame.billing.api.BillingResult;
import cn.cmgame.billing.api.GameInterface;

import com.ys.raiden.IGameFeeBack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

	/** Records each answer and the thread it came on. */
	static class Answers implements IGameFeeBack {
		/**
		 * An empty string means no answer has arrived yet.
		 */
		String last = "";

		public void gameFeeCancel() {
			record("cancel");
		}

		public void gameFeeFailed() {
			record("failed");
		}

		public void gameFeeSucceed(int status, int feeId) {
			record("succeed " + feeId);
		}

		private void record(String answer) {
			// Prefixes main or other, so a test can see which thread delivered the answer.
			last = (Looper.myLooper() == Looper.getMainLooper() ? "main " : "other ") + answer;
		}
	}

	@After
	public void unpaid() {
		GameInterface.setBillingResult(BillingResult.FAILED);
	}

	private static void feeFromGameThread(AndroidLauncher launcher, Answers answers, int index) throws InterruptedException {
		Thread game = new Thread(() -> launcher.gameFee(answers, index));
		game.start();
		game.join();
		// Joining the caller thread first, then finding no answer, shows the request was posted
		// rather than run on that thread.
		assertEquals("", answers.last);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void feeRunsOnTheMainThreadAndRoutesEachResult() throws InterruptedException {
		AndroidLauncher launcher = Phone.launch().launcher;
		GameInterface.IPayCallback sdkAnswer = launcher.payCallback;
		StringBuilder asked = new StringBuilder();
		// The wrapper keeps the SDK's original callback and forwards each call to it unchanged.
		launcher.payCallback = (code, index, arg) -> {
			asked.append(index).append(' ');
			sdkAnswer.onResult(code, index, arg);
		};

		Answers answers = new Answers();
		feeFromGameThread(launcher, answers, 11);
		assertEquals("main failed", answers.last);

		GameInterface.setBillingResult(BillingResult.SUCCESS);
		answers = new Answers();
		feeFromGameThread(launcher, answers, 12);
		assertEquals("main succeed 12", answers.last);
		// A successful purchase also shows a toast with this exact text.
		assertTrue(ShadowToast.showedToast("购买成功"));

		GameInterface.setBillingResult(BillingResult.CANCELLED);
		answers = new Answers();
		feeFromGameThread(launcher, answers, 7);
		assertEquals("main cancel", answers.last);
		// Indexes reach the SDK callback as three-digit strings; for example, 7 arrives as 007.
		assertEquals("011 012 007 ", asked.toString());
	}
}
