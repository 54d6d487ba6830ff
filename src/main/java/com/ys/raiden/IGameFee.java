/*
 * The billing calls the game makes to its host; LaunchTest shows Raiden holds the launcher for
 * these.
 */
package com.ys.raiden;

/**
 * Billing bridge that the host hands to the game: gameFee asks for the item payIndex and reports
 * back to iGameFeeBack, gameExit asks the billing SDK's exit dialog.
 */
public interface IGameFee {

	public void gameFee(IGameFeeBack iGameFeeBack, int payIndex);

	public void gameExit();
}
