/*
 * Holds the player's saved progress and settings in one shared instance: gold, bombs,
 * per-difficulty best score and unlock flags, per-hero and per-pet level and unlock flags, and the
 * selected mode, hero and pet. load opens the libGDX Preferences store named "raiden", and until
 * it has run, save writes nothing. Getters and setters only change the in-memory copy, so changes
 * persist only when save flushes them. load and save neither read nor write musicEnable, and load
 * sets tempBomb back to zero.
 */
package com.ys.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class PlayerData {
	/**
	 * Values 0 to 2 match the indexes of the three per-difficulty arrays.
	 */
	public static int SIMPLE_MODE = 0;
	public static int MIDDLE_MODE = 1;
	public static int HELL_MODE = 2;
	
	private static String DATA_PATH = "data//files//player_data.json";
	private static PlayerData instance = null;
	
	/* 动态属性 */
	private int bomb, tempBomb;   //当前用户的炸弹
	private int goldNumber;       //玩家所拥有的金币数量
	private boolean musicEnable;  //音乐开启标记
	
	/**
	 * Indexed by mode 0 to 2, and stored under keys ending in 1 to 3, so index 0 is
	 * "scoreDifficulty1".
	 */
	private int scoreDifficulty[] = new int[3];    //每个关卡难度的最高分数
	private boolean enableDifficulty[] = new boolean[3];    //每个难度的可玩开关
	
	/**
	 * Indexed by hero id 0 to 2, and an id outside that range throws
	 * ArrayIndexOutOfBoundsException in every accessor that uses it.
	 */
	private int heroLevel[] = new int[3];	//每个英雄的等级
	private boolean heroEnable[] = new boolean[3];	//英雄的可用开关
	
	private int petLevel[] = new int[3];
	private boolean petEnable[] = new boolean[3];
	
	private int currentMode;    
	private int currentHero;	//当前使用的英雄
	private int currentPet;     //当前使用的宠物

	private Preferences prefs;  //数据读写辅助类
	
	public static PlayerData getInstance() {
		if (instance == null) {
			instance = new PlayerData();
		}
		
		return instance;
	}
	
	/**
	 * No range check is made, so a negative num lowers the count.
	 */
	public void addBomb(int num) {
		bomb += num;
	}
	
	/**
	 * Returns the total after adding, for callers that show the new balance.
	 */
	public int addGold(int valued) {
		goldNumber += valued;
		
		return goldNumber;
	}
	
	public void addTempBomb() {
		tempBomb++;
	}
	
	public int getBomb() {
		return bomb;
	}
	
	public int getCurrentHero() {
		return currentHero;
	}
	
	public int getCurrentMode() {
		return currentMode;
	}
	
	public int getCurrentPet() {
		return currentPet;
	}
	
	public boolean getEnableDiff(int mode) {
		return enableDifficulty[mode];
	}
	
	public int getGold() {
		return goldNumber;
	}
	
	public boolean getHeroEnable(int id) {
		return heroEnable[id];
	}
	
	public int getHeroLevel(int id) {
		return heroLevel[id];
	}
	
	public boolean getMusicEnable() {
		return musicEnable;
	}
	
	public boolean getPetEnable(int id) {
		return petEnable[id];
	}
	
	public int getPetLevel(int id) {
		return petLevel[id];
	}
	
	public int getScoreDiff(int mode) {
		return scoreDifficulty[mode];
	}

	public int getTempBomb() {
		return tempBomb;
	}
	
	public void load() {
		/* 读取数据 */  
		prefs = Gdx.app.getPreferences("raiden");
		
		// On first run the defaults apply: 500 gold, 3 bombs, level 1 everywhere, and only the
		// first difficulty, hero and pet enabled.
		goldNumber = prefs.getInteger("goldNumber", 500);
		bomb = prefs.getInteger("bomb", 3);
		
		scoreDifficulty[0] = prefs.getInteger("scoreDifficulty1", 0);
		scoreDifficulty[1] = prefs.getInteger("scoreDifficulty2", 0);
		scoreDifficulty[2] = prefs.getInteger("scoreDifficulty3", 0);
		
		enableDifficulty[0] = prefs.getBoolean("enableDifficulty1", true);
		enableDifficulty[1] = prefs.getBoolean("enableDifficulty2", false);
		enableDifficulty[2] = prefs.getBoolean("enableDifficulty3", false);
		
		heroLevel[0] = prefs.getInteger("heroLevel1", 1);
		heroLevel[1] = prefs.getInteger("heroLevel2", 1);
		heroLevel[2] = prefs.getInteger("heroLevel3", 1);
		
		heroEnable[0] = prefs.getBoolean("heroEnable1", true);
		heroEnable[1] = prefs.getBoolean("heroEnable2", false);
		heroEnable[2] = prefs.getBoolean("heroEnable3", false);
		
		petLevel[0] = prefs.getInteger("petLevel1", 1);
		petLevel[1] = prefs.getInteger("petLevel2", 1);
		petLevel[2] = prefs.getInteger("petLevel3", 1);
		
		petEnable[0] = prefs.getBoolean("petEnable1", true);
		petEnable[1] = prefs.getBoolean("petEnable2", false);
		petEnable[2] = prefs.getBoolean("petEnable3", false);
		
		currentMode = prefs.getInteger("currentMode", 0);
		currentHero = prefs.getInteger("currentHero", 0);
		currentPet = prefs.getInteger("currentPet", 0);
		
		// tempBomb is not stored, so it starts from zero on every load.
		tempBomb = 0;
	}
	
	public void resetTempBomb() {
		tempBomb = 0;
	}
	
	public void save() {
		/* 数据更新 */
		if (prefs != null) {
			prefs.putInteger("goldNumber", goldNumber);
			prefs.putInteger("bomb", bomb);
			
			prefs.putInteger("scoreDifficulty1", scoreDifficulty[0]);
			prefs.putInteger("scoreDifficulty2", scoreDifficulty[1]);
			prefs.putInteger("scoreDifficulty3", scoreDifficulty[2]);
			
			prefs.putBoolean("enableDifficulty1", enableDifficulty[0]);
			prefs.putBoolean("enableDifficulty2", enableDifficulty[1]);
			prefs.putBoolean("enableDifficulty3", enableDifficulty[2]);
			
			prefs.putInteger("heroLevel1", heroLevel[0]);
			prefs.putInteger("heroLevel2", heroLevel[1]);
			prefs.putInteger("heroLevel3", heroLevel[2]);
			
			prefs.putBoolean("heroEnable1", heroEnable[0]);
			prefs.putBoolean("heroEnable2", heroEnable[1]);
			prefs.putBoolean("heroEnable3", heroEnable[2]);
			
			prefs.putInteger("petLevel1", petLevel[0]);
			prefs.putInteger("petLevel2", petLevel[1]);
			prefs.putInteger("petLevel3", petLevel[2]);
			
			prefs.putBoolean("petEnable1", petEnable[0]);
			prefs.putBoolean("petEnable2", petEnable[1]);
			prefs.putBoolean("petEnable3", petEnable[2]);
			
			prefs.putInteger("currentMode", currentMode);
			prefs.putInteger("currentHero", currentHero);
			prefs.putInteger("currentPet", currentPet);
			
			// The put calls are only committed to storage by flush.
			prefs.flush();
		}
	}
	
	public void setCurrentHero(int id) {
		currentHero = id;
	}
	
	public void setCurrentMode(int mode) {
		currentMode = mode;
	}
	
	public void setCurrentPet(int id) {
		currentPet = id;
	}
	
	public void setEnableDiff(int diffId, boolean enable) {
		// This is the only setter that checks its index, and an out-of-range diffId is ignored
		// without an error.
		if (diffId < enableDifficulty.length && diffId >= 0) {
			enableDifficulty[diffId] = enable;
		}
	}

	public void setHeroEnable(int id, boolean enable) {
		heroEnable[id] = enable;
	}
	
	public void setHeroLevel(int id, int level) {
		heroLevel[id] = level;
	}
	
	public void setMusicEnable(boolean enable) {
		musicEnable = enable;
	}
	
	public void setPetEnable(int id, boolean enable) {
		petEnable[id] = enable;
	}
	
	public void setPetLevel(int id, int level) {
		petLevel[id] = level;
	}
	
	public void setScoreDiff(int score) {
		// The slot is picked by currentMode and written without comparing, so with mode 1, a score
		// of 1200 replaces scoreDifficulty[1] even if the old value was higher.
		scoreDifficulty[currentMode] = score;
	}
	
	public void subBomb() {
		// The count stops at zero here, while addBomb with a negative number has no such floor.
		if (bomb != 0) {
			bomb--;
		}
	}
	
	public void subGold(int value) {
		// No lower limit is applied, so subtracting 600 from 500 leaves -100.
		goldNumber -= value;
	}
	
	public void subTempBomb() {
		// No lower limit is applied, so tempBomb can go below zero.
		tempBomb--;
	}
}
