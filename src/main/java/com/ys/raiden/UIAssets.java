/*
 * Loads the game's UI graphics once and holds them in public fields for the rest of the game to
 * read. The single shared instance comes from getInstance(). fnInitialize must run before any
 * field is read: it opens the main UI atlas, and later the gift atlas, then fills every field and
 * array. Fields hold either regions shared with the atlas or sprites created from it. The aid
 * animations are built from three frame arrays filled earlier in the same method. getFont is
 * separate and loads a bitmap font from its own file pair.
 */
package com.ys.raiden;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class UIAssets {

	// singleton: prevent instantiation from other classes
	private UIAssets() {
		
	}
	private static UIAssets instance;
	
	/**
	 * Creates the instance lazily on the first call and returns that same object on every later
	 * call. The fields stay empty until fnInitialize runs on it.
	 */
	public static UIAssets getInstance(){

		if (instance == null)
			instance = new UIAssets();

		return instance;
	}
	
	/**
	 * Both atlases own the textures behind every region and sprite below, so those objects are
	 * only usable while the atlases stay loaded.
	 */
	public TextureAtlas ui_atlas;
	public TextureAtlas gift_atlas;
	public TextureRegion aiyouxiLogo;
	public TextureRegion ic_loading_bg;
	
	/**
	 * createSprite returns a new Sprite, with its own position, scale and colour, on each call.
	 * findRegion returns the region kept inside the atlas. Both give null when the name is absent
	 * from the pack.
	 */
	public Sprite ic_playerPlane[] = new Sprite[3];
	public Sprite ic_aidPlane[] = new Sprite[3];
	public TextureRegion bulletRegion[] = new TextureRegion[24];
	public Sprite ic_back;
	public Sprite ic_beginGame_text;
	public Sprite ic_btnBg1;
	public Sprite ic_btnBg2;
	public Sprite ic_btnBg3;
	public Sprite ic_btnBg4;
	public Sprite ic_btnBg5;
	public Sprite ic_btnBg6;
	public Sprite ic_boom;
	public Sprite ic_boomBg;
	public TextureRegion ic_comeon_text;
	public Sprite ic_buy_text;
	public Sprite ic_guangmang;
	public Sprite ic_highestScore_text;
	public Sprite ic_add_text;
	public Sprite ic_arrow1;
	public Sprite ic_arrow2;
	public Sprite ic_arrow3;
	public Sprite ic_gold;
	public TextureRegion ic_gold_bg;
	public TextureRegion ic_rmb_symbol;
	public Sprite ic_num_boom;
	public Sprite ic_off;
	public Sprite ic_on;
	public TextureRegion ic_ray;
	public Sprite ic_star;
	/**
	 * These ten-slot arrays are replaced in fnInitialize by whatever the split returns, so their
	 * final length comes from the image width, not from this declaration.
	 */
	public TextureRegion ic_num_dis[] = new TextureRegion[10];
	public TextureRegion ic_num_score[] = new TextureRegion[10];
	public TextureRegion ic_num_star[] = new TextureRegion[10];
	public TextureRegion ic_settle_bg;
	public Sprite ic_level_text[] = new Sprite[3];
	public TextureRegion ic_main_bg1;
	public TextureRegion ic_main_bg2;
	public TextureRegion ic_main_bg3;
	public TextureRegion ic_main_bg4;
	public Sprite main_box1;
	public Sprite main_box2;
	public Sprite ic_music;
	public TextureRegion ic_npcgirl_bg;
	public Sprite ic_progressBar1;
	public Sprite ic_progressBar2;
	public Sprite ic_progressBar3;
	public Sprite ic_receive_award_text;
	public Sprite ic_switch_aid_text;
	public Sprite ic_switch_plane_text;
	public TextureRegion playerPlane[] = new TextureRegion[3];
	public TextureRegion ggTexture[] = new TextureRegion[3];
	public TextureRegion ppTexture[] = new TextureRegion[6];
	public TextureRegion xyTexture[] = new TextureRegion[10];
	/**
	 * Built in fnInitialize from ggTexture, ppTexture and xyTexture, in that order. The array
	 * stays null until then.
	 */
	public Animation<TextureRegion> aidAnimation[];
	public Sprite ic_sure;
	public Sprite ic_cancel;
	public TextureRegion ic_tips_background;
	public TextureRegion ic_screen_bg;
	
	public Sprite gift_icon;
	public Sprite gift_bg;
	public Sprite gift_yes;
	public Sprite gift_no;
	
	private BitmapFont mFont;
	
	/**
	 * Each animation frame lasts 0.125 s, which gives eight frames per second.
	 */
	private final float frameDuration = 1f / 8f;
	
	/**
	 * Needs libGDX to be running, since Gdx.files and texture loading depend on the application
	 * and its GL context. A second call loads fresh atlases and replaces every reference.
	 */
	public void fnInitialize() {
		
		ui_atlas = new TextureAtlas(Gdx.files.internal("data/ui/ui.pack"));
		
		
		aiyouxiLogo = ui_atlas.findRegion("aiyouxilogo");
		ic_loading_bg = ui_atlas.findRegion("loading");
		
		ic_playerPlane[0] = ui_atlas.createSprite("abby");
		ic_playerPlane[1] = ui_atlas.createSprite("jessi");
		ic_playerPlane[2] = ui_atlas.createSprite("nina");
		
		ic_aidPlane[0] = ui_atlas.createSprite("aid_guagua");
		ic_aidPlane[1] = ui_atlas.createSprite("aid_pipi");
		ic_aidPlane[2] = ui_atlas.createSprite("aid_xiaoyan");
		
		ic_back = ui_atlas.createSprite("back");
		
		ic_btnBg1 = ui_atlas.createSprite("button1");
		ic_btnBg2 = ui_atlas.createSprite("button2");
		ic_btnBg3 = ui_atlas.createSprite("button3");
		ic_btnBg4 = ui_atlas.createSprite("button4");
		ic_btnBg5 = ui_atlas.createSprite("button5");
		ic_btnBg6 = ui_atlas.createSprite("button6");
		
		ic_beginGame_text = ui_atlas.createSprite("begin_game_text");
		
		ic_boom = ui_atlas.createSprite("boom");
		ic_boomBg = ui_atlas.createSprite("boom_background");
		
		// The names count from 1 while the index counts from 0, so bulletRegion[0] holds "bullet1"
		// and bulletRegion[23] holds "bullet24".
		for (int i = 0; i < 24; i++) {
			String name = "bullet" + (i+1);
			bulletRegion[i] = ui_atlas.findRegion(name);
		}
		
		ic_comeon_text = ui_atlas.findRegion("com_on_text");
		
		ic_buy_text = ui_atlas.createSprite("goumai");
		ic_guangmang = ui_atlas.createSprite("guangmang");
		ic_highestScore_text = ui_atlas.createSprite("highest_score_text");
		ic_add_text = ui_atlas.createSprite("ic_add_text");
		ic_arrow1 = ui_atlas.createSprite("ic_arrow1");
		ic_arrow2 = ui_atlas.createSprite("ic_arrow2");
		ic_arrow3 = ui_atlas.createSprite("ic_arrow3");
		ic_gold = ui_atlas.createSprite("ic_gold");
		ic_gold_bg = ui_atlas.findRegion("ic_gold_bg");
		ic_rmb_symbol = ui_atlas.findRegion("ic_rmb");
		ic_num_boom = ui_atlas.createSprite("ic_num_boom");
		ic_off = ui_atlas.createSprite("ic_off");
		ic_on = ui_atlas.createSprite("ic_on");
		ic_ray = ui_atlas.findRegion("ic_ray");
		ic_star = ui_atlas.createSprite("ic_star");
		
		// split cuts the region into 22×27 pixel tiles and [0] keeps only the top row. A strip 220
		// pixels wide, for example, yields ten tiles.
		ic_num_dis = ui_atlas.findRegion("img_num_dis").split(22, 27)[0];
		ic_num_score = ui_atlas.findRegion("img_num_score").split(64, 86)[0];
		ic_num_star = ui_atlas.findRegion("img_num_star").split(29, 36)[0];
		
		ic_settle_bg = ui_atlas.findRegion("jiesuan");
		
		ic_level_text[0] = ui_atlas.createSprite("level_simple_text");
		ic_level_text[1] = ui_atlas.createSprite("level_middle_text");
		ic_level_text[2] = ui_atlas.createSprite("level_hell_text");
		
		ic_main_bg1 = ui_atlas.findRegion("main_bg1");
		ic_main_bg2 = ui_atlas.findRegion("main_bg2");
		ic_main_bg3 = ui_atlas.findRegion("main_bg3");
		ic_main_bg4 = ui_atlas.findRegion("main_bg4");
		
		main_box1 = ui_atlas.createSprite("main_box1");
		main_box2 = ui_atlas.createSprite("main_box2");
		
		ic_music = ui_atlas.createSprite("music");
		
		ic_npcgirl_bg = ui_atlas.findRegion("npcgirl_bg2");
		
		ic_progressBar1 = ui_atlas.createSprite("progress_bar1");
		ic_progressBar2 = ui_atlas.createSprite("progress_bar2");
		ic_progressBar3 = ui_atlas.createSprite("progress_bar3");
		
		ic_receive_award_text = ui_atlas.createSprite("receive_award_text");
		
		ic_switch_aid_text = ui_atlas.createSprite("switch_aid_text");
		ic_switch_plane_text = ui_atlas.createSprite("switch_plane_text");
		
		
		playerPlane[0] = ui_atlas.findRegion("player_abby");
		playerPlane[1] = ui_atlas.findRegion("player_jessi");
		playerPlane[2] = ui_atlas.findRegion("player_nina");
		
		ggTexture[0] = ui_atlas.findRegion("aid_gg1");
		ggTexture[1] = ui_atlas.findRegion("aid_gg2");
		ggTexture[2] = ui_atlas.findRegion("aid_gg3");
		
		ppTexture[0] = ui_atlas.findRegion("aid_pp1");
		ppTexture[1] = ui_atlas.findRegion("aid_pp2");
		ppTexture[2] = ui_atlas.findRegion("aid_pp3");
		ppTexture[3] = ui_atlas.findRegion("aid_pp4");
		ppTexture[4] = ui_atlas.findRegion("aid_pp5");
		ppTexture[5] = ui_atlas.findRegion("aid_pp6");
		
		xyTexture[0] = ui_atlas.findRegion("aid_xy1");
		xyTexture[1] = ui_atlas.findRegion("aid_xy2");
		xyTexture[2] = ui_atlas.findRegion("aid_xy3");
		xyTexture[3] = ui_atlas.findRegion("aid_xy4");
		xyTexture[4] = ui_atlas.findRegion("aid_xy5");
		xyTexture[5] = ui_atlas.findRegion("aid_xy6");
		xyTexture[6] = ui_atlas.findRegion("aid_xy7");
		xyTexture[7] = ui_atlas.findRegion("aid_xy8");
		xyTexture[8] = ui_atlas.findRegion("aid_xy9");
		xyTexture[9] = ui_atlas.findRegion("aid_xy10");
		
		// LOOP_PINGPONG plays the frames forward and then back. Three frames run 0,1,2,1 and
		// repeat every 4 × 0.125 = 0.5 s. Six frames repeat every 10 frames (1.25 s), and ten
		// frames every 18 frames (2.25 s).
		aidAnimation = new Animation[3];
		aidAnimation[0] = new Animation(frameDuration, getInstance().ggTexture);
		aidAnimation[0].setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
		aidAnimation[1] = new Animation(frameDuration, getInstance().ppTexture);
		aidAnimation[1].setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
		aidAnimation[2] = new Animation(frameDuration, getInstance().xyTexture);
		aidAnimation[2].setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
		
		ic_sure = ui_atlas.createSprite("ic_sure");
		ic_cancel = ui_atlas.createSprite("ic_cancel");
		
		ic_tips_background = ui_atlas.findRegion("tips_background");
		
		ic_screen_bg = ui_atlas.findRegion("bgshutiao");
		
		// The gift sprites come from a separate atlas file, loaded only after all the UI atlas
		// lookups above.
		gift_atlas = new TextureAtlas(Gdx.files.internal("data/ui/gift.txt"));
		
		gift_icon = gift_atlas.createSprite("gift_icon");
		gift_bg = gift_atlas.createSprite("gift_bg");
		gift_yes = gift_atlas.createSprite("gift_confirm");
		gift_no = gift_atlas.createSprite("gift_cancel");
	}
	
	/**
	 * Each call loads a new BitmapFont from the .fnt/.png pair and overwrites mFont, so every
	 * caller gets its own font instance. Passing false for flip keeps glyphs y-up.
	 */
	public BitmapFont getFont() {
		mFont = new BitmapFont(Gdx.files.internal("data/font/raiden_font.fnt"),
				Gdx.files.internal("data/font/raiden_font.png"), false);
		return mFont;
	}

}
