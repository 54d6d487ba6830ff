/*
 * Android entry point that starts the Raiden game and connects it to the billing SDK's
 * GameInterface. The game asks for a purchase through gameFee. The request is posted to the
 * handler, which calls doBilling, and the SDK's result returns through payCallback. That result is
 * passed on to the IGameFeeBack stored by the most recent gameFee call.
 */
package com.ys.raiden.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.cmgame.billing.api.BillingResult;
import cn.cmgame.billing.api.GameInterface;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.ys.raiden.IGameFee;
import com.ys.raiden.IGameFeeBack;
import com.ys.raiden.Raiden;

public class AndroidLauncher extends AndroidApplication implements IGameFee, IGameFeeBack {

	private static final int GAME_FEE = 0;
	IGameFeeBack iGameFeeBack;
	GameInterface.IPayCallback payCallback;
	
	/**
	 * Created while the activity is constructed, so handleMessage runs on that thread's looper
	 * rather than on the caller's thread.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GAME_FEE:
				Bundle bundle = msg.getData();
				int payIndex = bundle.getInt("index");
				// The pay index is zero-padded to three digits, so 7 becomes "007".
				GameInterface.doBilling(AndroidLauncher.this, true, true, String.format("%03d", payIndex), null, payCallback);
				break;
			}
		};
	};
	@Override
	public void gameExit() {
		GameInterface.exit(AndroidLauncher.this, new GameInterface.GameExitCallback() {
			
			@Override
			public void onConfirmExit() {
				System.exit(0);
			}
			
			@Override
			public void onCancelExit() {
			}
		});
	}

	/**
	 * Requests are silently dropped until onCreate has set payCallback. The callback is stored
	 * before posting so the later result can reach it.
	 */
	@Override
	public void gameFee(IGameFeeBack iGameFeeBack, int payIndex) {
			
		if (payCallback != null) {
			this.iGameFeeBack = iGameFeeBack;
			Message message = new Message();
			message.what = GAME_FEE;
			Bundle bundle = new Bundle();
			bundle.putInt("index", payIndex);
			message.setData(bundle);
			handler.sendMessage(message);
		}
	}

	/**
	 * These three forward to the callback stored by gameFee. They need a prior gameFee call, or
	 * iGameFeeBack is null.
	 */
	@Override
	public void gameFeeCancel() {
		iGameFeeBack.gameFeeCancel();
	}

	@Override
	public void gameFeeFailed() {
		iGameFeeBack.gameFeeFailed();
	}

	@Override
	public void gameFeeSucceed(int status, int feeId) {
		iGameFeeBack.gameFeeSucceed(status, feeId);
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fee handle and the music flag are given to the game before initialize starts it.
		Raiden.getInstance().setIGameFee(this);
		Raiden.getInstance().setMusicEnable(GameInterface.isMusicEnabled());
		GameInterface.initializeApp(this);
		payCallback = new GameInterface.IPayCallback() {

			@Override
			public void onResult(int resultCode, String billingIndex, Object arg) {
				// Any result code other than SUCCESS or FAILED is treated as a cancel.
				switch (resultCode) {
				case BillingResult.SUCCESS:
					// billingIndex must be numeric, or parseInt throws here.
					gameFeeSucceed(resultCode, Integer.parseInt(billingIndex));
					Toast.makeText(AndroidLauncher.this, "购买成功", Toast.LENGTH_SHORT).show();
					break;
				case BillingResult.FAILED:
					gameFeeFailed();
					break;
				default:
					gameFeeCancel();
					break;
				}
			}
		};
		
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		initialize(Raiden.getInstance(), config);
		
	}

}
