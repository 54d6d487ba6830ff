/*
 * Game-wide constants and a few shared settings. They cover grade thresholds for
 * SettleData.getScoreId, hero and pet ids 0 to 2, purchase item codes, timing counts, and world
 * size, cache and collision sizes. game, width, height, scrollSpeed, heroHp, boundingBox and the
 * cache and collision fields are not final, so any code can change them. boundingBox is built from
 * width and height when the class loads, so a later change to either does not resize it.
 */
package com.ys.data;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class RaidenProvider {
	/**
	 * getScoreId compares score per level against these: 700 or more gives grade 3, 500 or more
	 * gives 2, and 400 or more gives 1.
	 */
	public static final int SCORE_S = 700;
	public static final int SCORE_A = 500;
	public static final int SCORE_B = 400;
	public static final int SCORE_C = 300;
	
	public static final int MAX_LEVEL = 30; //最高等级上限值
	public static final int MAX_STAGE = 30;
	
	public static final int HERO_ABBY_ID = 0;
	public static final int HERO_JESSIE_ID = 1;
	public static final int HERO_NINA_ID = 2;
	
	public static final int PET_GUAGUA_ID = 0;
	public static final int PET_PIPI_ID = 1;
	public static final int PET_XIAOYAN_ID = 2;
	
	public static final int BUY_GOLD_ID1 = 1;
	public static final int BUY_GOLD_ID2 = 2;
	public static final int BUY_GOLD_ID3 = 3;
	public static final int BUY_GOLD_ID4 = 4;
	public static final int BUY_GOLD_ID5 = 5;
	public static final int BUY_GOLD_ID6 = 6;
	
	/**
	 * The purchase codes go on from BUY_GOLD_ID6, so the ids 7 through 13 (0x7 to 0xd) do not
	 * collide with the gold packs.
	 */
	public static final int BUY_HERO_JESSIE = 0x7;
	public static final int BUY_HERO_NINA = 0x8;
	
	public static final int BUY_AID_PIPI = 0x9;
	public static final int BUY_AID_XY = 0xa;
	
	public static final int BUY_BOMB = 0xb;
	public static final int BUY_RELIFE_ID = 0xc;
	public static final int BUY_HAPPY_PACKAGE = 0xd;
	
	public static final int BUY_BOOM_VALUE = 0x3;
	public static final int bombFlashTime = 20;
	public static final int bombNumber = 12;
	
	
	public static final int CON_KILL_SHOWTIME = 80; 
	public static final int FUHUO_DIALOG_SHOWTIME = 400;
	public static final int levelShowTime = 300;
	
	public static final int fuhuoCost = 2;     //复活消耗 - 需要的硬币数
	
	public static Game game; // 游戏实例
	
	public static float width = 480f; // 游戏实际宽度
	public static float height = 800f; // 游戏实际高度
	public static float scrollSpeed = 100f; // 背景滚动速度
	public static float heroHp = 0;
	/**
	 * Copies width and height when the class loads, so changing them later leaves this rectangle
	 * as it was.
	 */
	public static Rectangle boundingBox = new Rectangle(0, 0, width, height);
	public static int crashDamage = 200;
	public static int bulletCacheSize = 1000;
	public static int evilCacheSize = 500;
	public static int giftCacheSize = 500;
	public static int evilGunSize = 3;      // 一个敌机最多可携带3种枪

	public static Vector2 evilCollision = new Vector2(80f, 60f);
	public static Vector2 bossCollision = new Vector2(180f, 160f);
}
