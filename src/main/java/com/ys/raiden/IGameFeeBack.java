/*
 * Three outcomes of one billing request; AndroidLauncherTest shows them arriving on the main
 * thread.
 */
package com.ys.raiden;

/**
 * Outcome of a gameFee request, delivered to the screen that asked.
 */
public interface IGameFeeBack {

	public void gameFeeCancel();

	public void gameFeeFailed();

	public void gameFeeSucceed(int status, int feeId);
}
