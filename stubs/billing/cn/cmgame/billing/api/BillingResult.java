/*
 * Stand-in for the carrier billing SDK's result codes (cn.cmgame.billing.api), which no package
 * registry serves. Only the codes AndroidLauncher reads.
 */
package cn.cmgame.billing.api;

public class BillingResult {

	public static final int SUCCESS = 1;
	public static final int FAILED = 2;
	public static final int CANCELLED = 3;
}
