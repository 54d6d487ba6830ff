/*
 * Loads the game's texture atlas and cuts it into shared static images, sprites and animations
 * that other code reads by field and array index. fnInitialize opens the pack file and builds each
 * animation from named frames at one frame duration. It then fills the region arrays in a fixed
 * index order and creates the sprites. It has to run before any field is read, since until then
 * they are null or empty slots. getFont separately loads a bitmap font from its own files.
 */
package com.ys.raiden;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class GameAssets {

	/**
	 * Owns the textures behind every region and sprite below, which stay usable only while this
	 * atlas is not disposed.
	 */
	public static TextureAtlas game_atlas;
	private static BitmapFont mFont;
	public static Sprite boomBg, boomText, boomNumBg;
	
	public static Array<Animation<TextureRegion>> petFlying = new Array<Animation<TextureRegion>>();
	public static TextureRegion[] evilRegion = new TextureRegion[30];
	public static TextureRegion[] bulletRegion = new TextureRegion[31];
	public static TextureRegion[] playerRegion = new TextureRegion[3];
	public static TextureRegion[] giftRegion = new TextureRegion[6];
	public static TextureRegion scoreRegionBg, ic_bar, ic_bomb_flash, ic_warning, ic_consecutive_kill;
	public static TextureRegion hp_blood_bg, hp_blood, evil_hp_blood, pauseRegion;
	public static TextureRegion planeHurtRegion, hp_title;
	public static TextureRegion[] scoreRegion = new TextureRegion[4];
	public static TextureRegion[] numDis = new TextureRegion[10];
	public static TextureRegion[] numScore = new TextureRegion[10];
	public static Animation<TextureRegion> aimBullet, bulletExplode, boomExplode, heroExplode, evilExplode, jetAnimation, bossExplode, shieldsAnimation; 
	/**
	 * Shared by every animation built here: 0.125 s per frame, or 8 frames a second.
	 */
	private static final float frameDuration = 0.125f;
	
	public static Sprite ic_goon_text, ic_backmenu_text;
	public static Sprite ic_goon_bg, ic_backmenu_bg;
	public static TextureRegion ic_fuhuo_bg, ic_fuhuo_text;
	
	// region name prefix and frame count of each pet animation
	private static String[][] petImage = {
		{"aid_gg", "3"}, 
		{"aid_pp", "6"}, 
		{"aid_xy", "10"}, 
	};
	
	public static void fnInitialize(){
		
		game_atlas = new TextureAtlas("data/game/game.pack");
		
		// One scratch list, cleared before each animation is assembled, collects the frames handed
		// to the next Animation constructor.
		Array<TextureRegion> region = new Array<TextureRegion>();
		int size;
		for(int i = 0; i < petImage.length; i++){
			region.clear();
			// The stored count is text, so it is parsed and one is added to make an exclusive
			// bound: {"aid_pp", "6"} gives size 7 and frames aid_pp1 to aid_pp6.
			size = Integer.parseInt(petImage[i][1]) + 1;
			for(int j = 1; j < size; j++){
				region.add(game_atlas.findRegion(petImage[i][0] + j));
			}
			// petFlying keeps petImage row order, so index 1 is the six-frame set; calling
			// fnInitialize again appends three more animations instead of replacing these.
			petFlying.add(new Animation(frameDuration, region));
		}
		
		
		region.clear();
		// Five frames, attack1 to attack5, make one cycle last 5 x 0.125 = 0.625 s.
		for(int i = 1; i <= 5; i++){
			region.add(game_atlas.findRegion("attack" + i));
		}
		
		bulletExplode = new Animation(frameDuration, region);
		region.clear();
		
		// The bound i < 5 takes boom1 to boom4, and kongbai is then added as the fifth and last
		// frame.
		for(int i = 1; i < 5; i++){
			region.add(game_atlas.findRegion("boom" + i));
		}
		
		region.add(game_atlas.findRegion("kongbai"));
		heroExplode = new Animation(frameDuration, region);
		
		region.clear();
		region.add(game_atlas.findRegion("enemy_boom1"));
		region.add(game_atlas.findRegion("enemy_boom2"));
		region.add(game_atlas.findRegion("enemy_boom3"));
		region.add(game_atlas.findRegion("enemy_boom4"));
		region.add(game_atlas.findRegion("enemy_boom5"));
		region.add(game_atlas.findRegion("enemy_boom6"));
		region.add(game_atlas.findRegion("kongbai"));
		evilExplode = new Animation(frameDuration, region);
		
		region.clear();
		// Eleven frames, bossdead1 to bossdead11, so one pass lasts 1.375 s.
		for(int i = 1; i < 12; i++){
			region.add(game_atlas.findRegion("bossdead" + i));
		}
		bossExplode = new Animation(frameDuration, region);
		
		// 护盾动画
		region.clear();
		region.add(game_atlas.findRegion("ic_hero_shields1"));
		region.add(game_atlas.findRegion("ic_hero_shields2"));
		region.add(game_atlas.findRegion("ic_hero_shields3"));
		shieldsAnimation = new Animation(frameDuration, region);
		
		// 喷气
		region.clear();
		region.add(game_atlas.findRegion("plane_jet1"));
		region.add(game_atlas.findRegion("plane_jet2"));
		region.add(game_atlas.findRegion("plane_jet3"));
		jetAnimation = new Animation(frameDuration, region);
		
		// 霸气
		region.clear();
		region.add(game_atlas.findRegion("crush1"));
		region.add(game_atlas.findRegion("crush2"));
		region.add(game_atlas.findRegion("crush3"));
		region.add(game_atlas.findRegion("crush4"));
		region.add(game_atlas.findRegion("crush5"));
		region.add(game_atlas.findRegion("kongbai"));
		boomExplode = new Animation(frameDuration, region);
		
		region.clear();
		// Fills slots 1 to 30 with bullet1 to bullet30, so a bullet's number is its array index;
		// slot 0 is not assigned here.
		for(int i = 1; i <= 30; i++){
			bulletRegion[i] = game_atlas.findRegion("bullet" + i);
		}
		
		// bullet31 is cut into 16x16 tiles, and only the first row becomes the aim animation's
		// frames.
		TextureRegion[][] boomAim = game_atlas.findRegion("bullet31").split(16, 16);
		aimBullet = new Animation(frameDuration, boomAim[0]);
		
		//louluo区域
		evilRegion[0] = game_atlas.findRegion("louluo1");
		evilRegion[1] = game_atlas.findRegion("louluo2");
		evilRegion[2] = game_atlas.findRegion("louluo3");
		evilRegion[3] = game_atlas.findRegion("louluo4");
		evilRegion[4] = game_atlas.findRegion("louluo5");
		evilRegion[5] = game_atlas.findRegion("louluo6");
		evilRegion[6] = game_atlas.findRegion("louluo7");
		evilRegion[7] = game_atlas.findRegion("louluo8");
		evilRegion[8] = game_atlas.findRegion("louluo9");
		evilRegion[9] = game_atlas.findRegion("louluo10");
		// Slots 10 to 18 reuse louluo1 to louluo9, so they draw the same images as slots 0 to 8.
		evilRegion[10] = game_atlas.findRegion("louluo1");
		evilRegion[11] = game_atlas.findRegion("louluo2");
		evilRegion[12] = game_atlas.findRegion("louluo3");
		evilRegion[13] = game_atlas.findRegion("louluo4");
		evilRegion[14] = game_atlas.findRegion("louluo5");
		evilRegion[15] = game_atlas.findRegion("louluo6");
		evilRegion[16] = game_atlas.findRegion("louluo7");
		evilRegion[17] = game_atlas.findRegion("louluo8");
		evilRegion[18] = game_atlas.findRegion("louluo9");
		// Slot 19 repeats louluo4, the same image as slots 3 and 13.
		evilRegion[19] = game_atlas.findRegion("louluo4");
		// Slots 20 to 29 take boss1 to boss10.
		evilRegion[20] = game_atlas.findRegion("boss1");
		evilRegion[21] = game_atlas.findRegion("boss2");
		evilRegion[22] = game_atlas.findRegion("boss3");
		evilRegion[23] = game_atlas.findRegion("boss4");
		evilRegion[24] = game_atlas.findRegion("boss5");
		evilRegion[25] = game_atlas.findRegion("boss6");
		evilRegion[26] = game_atlas.findRegion("boss7");
		evilRegion[27] = game_atlas.findRegion("boss8");
		evilRegion[28] = game_atlas.findRegion("boss9");
		evilRegion[29] = game_atlas.findRegion("boss10");
		
		//player区域
		playerRegion[0] = game_atlas.findRegion("plane_abby");
		playerRegion[1] = game_atlas.findRegion("plane_jessi");
		playerRegion[2] = game_atlas.findRegion("plane_nina");
		
		//道具区域
		giftRegion[0] = game_atlas.findRegion("gift_powerup");
		giftRegion[1] = game_atlas.findRegion("gift_powermax");
		giftRegion[2] = game_atlas.findRegion("gift_hp");
		giftRegion[3] = game_atlas.findRegion("gift_cover");
		giftRegion[4] = game_atlas.findRegion("gift_star");
		giftRegion[5] = game_atlas.findRegion("gift_boom");
		
		//bar区域
		ic_bar =  game_atlas.findRegion("ic_bar");
		
		//数字区域
		TextureRegion[][] num = game_atlas.findRegion("img_num_dis").split(22, 27);
		// The first row of 22x27 tiles replaces the preallocated ten-slot array, so numDis's
		// length becomes that row's tile count.
		numDis = num[0];
		num = game_atlas.findRegion("img_num_score").split(64, 86);
		// Same for numScore, using 64x86 tiles.
		numScore = num[0];
		//血条
		hp_blood_bg = game_atlas.findRegion("hp_blood2");
		// hp_blood is also the source of evil_hp_blood, a 100x20 cut from its top-left corner
		// measured in this region's pixels.
		hp_blood = game_atlas.findRegion("hp_blood1");
		//血条文字
		hp_title = game_atlas.findRegion("hp_zi");
		//敌机血条
		evil_hp_blood = new TextureRegion(hp_blood, 0, 0, 100, 20);
		//暂停按钮
		pauseRegion = game_atlas.findRegion("ic_pause");
		//受到攻击
		planeHurtRegion = game_atlas.findRegion("plane_hurt");
		
		//霸气文字和背景
		boomNumBg = game_atlas.createSprite("ic_num_boom");
		// createSprite gives each of these its own Sprite, whose position, size and color can
		// change without touching the atlas region.
		boomBg  = game_atlas.createSprite("boom_background");
		boomText = game_atlas.createSprite("boom");
		
		//评分背景和文字
		scoreRegion[0] = game_atlas.findRegion("score_c");
		// scoreRegion runs score_c, score_b, score_a, score_s from index 0 to 3.
		scoreRegion[1] = game_atlas.findRegion("score_b");
		scoreRegion[2] = game_atlas.findRegion("score_a");
		scoreRegion[3] = game_atlas.findRegion("score_s");
		scoreRegionBg = game_atlas.findRegion("sorce_bg");
		
		ic_goon_text = game_atlas.createSprite("ic_goon");
		ic_backmenu_text = game_atlas.createSprite("ic_backmenu");
		ic_goon_bg = game_atlas.createSprite("ic_goon_btn");
		ic_backmenu_bg = game_atlas.createSprite("ic_backmenu_btn");
		
		ic_fuhuo_bg  = game_atlas.findRegion("fuhuo");
		ic_fuhuo_text = game_atlas.findRegion("ic_fuhuo_text");
		
		ic_bomb_flash = game_atlas.findRegion("ic_bomb_flash");
		ic_warning = game_atlas.findRegion("warning");
		ic_consecutive_kill = game_atlas.findRegion("consecutive_kill_text");
	}
	
	/**
	 * Each call loads a new BitmapFont from the .fnt descriptor and its page image, stores it in
	 * mFont over any earlier one and returns it; false leaves the glyphs unflipped.
	 */
	public static BitmapFont getFont(){
		mFont = new BitmapFont(
				Gdx.files.internal("data/font/raiden_font.fnt"),
				Gdx.files.internal("data/font/raiden_font.png"), false);
		return mFont;
	}
}
