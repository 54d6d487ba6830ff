/*
 * Tallies one run's results in a shared instance. addEvil, addBoss and addGift count hits,
 * getScore turns the counts into points, getGoldNumber converts that score to gold, and getScoreId
 * grades it per level. getGoldNumber and getScoreId read mScore as last set by getScore, so
 * getScore must be called first. reset zeroes the counts and score but leaves the kill-streak
 * state alone.
 */
package com.ys.data;

import com.ys.entitys.World;

public class SettleData {
	
	private static SettleData instance = null;
	
	private int mGoldNumber;		//金币数量
	
	private int mScore;			//分数
	
	private int numEvil;		// 敌机被击中统计
	
	private int numBoss;		// BOSS被击中数统计
	
	private int numGift;		// 炸弹被击中统计 - 收集炸弹
	
	/**
	 * Points per boss, enemy and gift hit as used by getScore.
	 */
	private final int bossMark = 500;
	
	private final int evilMark = 50;
	
	private final int giftMark = 30;
	

	private int consecutiveKills = 0;
	
	private int lastNumEvil = 0;
	
	private float firstTime = 0;
	
	private float secondTime = 0;
	
	private int scoreId = 0;
	
	private SettleData() {
		reset();
	}
	
	public static SettleData getInstance(){
		if(instance == null){
			instance = new SettleData();
		}
		
		return instance;
	}
	
	public void addBoss() {
		numBoss++;
	}
	
	public void addEvil() {
		numEvil++;
	}
	
	public void addGift() {
		numGift++;
	}
	
	public int getConseKillNumber(float delta){
		
		// Streak example: kills at 0.5s and 1.2s give 1, then 2, since each gap is under 1s. A gap
		// of 1s or more resets to 0, not 1, and several kills between two calls count only once.
		secondTime += delta;
		
		if(lastNumEvil != numEvil){
			lastNumEvil = numEvil;
			
			if ((secondTime - firstTime) < 1.0f) {
				consecutiveKills ++;
				firstTime = secondTime;
				
			}else{				
				firstTime = 0;
				secondTime = 0;
				consecutiveKills = 0;
			}
		}else{
			
			// secondTime is only zeroed on a reset, so this ends a streak once 3s have passed
			// since the last reset, not since the last kill.
			if(secondTime > 3.0f){
				consecutiveKills = 0;
				firstTime = 0;
				secondTime = 0;
			}
		}
		
		// The streak wraps from 100 back to 0.
		if(consecutiveKills > 99){
			consecutiveKills = 0;
		}
		
		return consecutiveKills;
	}
	
	public int getGoldNumber() {
		
		/* 金币换算公式 */
		mGoldNumber = mScore / 100;
		
		return mGoldNumber;
	}
	
	public int getScore() {
		// For example, 10 enemies, 1 boss and 2 gifts give 500 + 500 + 60 = 1060.
		mScore = numEvil*evilMark + numBoss*bossMark + numGift*giftMark;
		return mScore;
	}
	
	/* 挑选过关达标的等级 */
	public  int getScoreId(){
		// Points per level, so 1060 at level 2 is 530, which is grade 2. A level id of 0 throws
		// ArithmeticException.
		int tScore = mScore / World.getInstance().getLevelId();
		
		if(tScore >= RaidenProvider.SCORE_S){
			scoreId = 3;
		}else if(tScore >= RaidenProvider.SCORE_A){
			scoreId = 2;
		}else if(tScore >= RaidenProvider.SCORE_B){
			scoreId = 1;
		}else{
			scoreId = 0;
		}
		
		return scoreId;
	}
	
	public void reset() {
		// Streak fields are left unchanged, so the next getConseKillNumber call still compares
		// against the old lastNumEvil.
		mScore = 0;
		numEvil = 0;
		numBoss = 0;
		numGift = 0;
	}
	
}
