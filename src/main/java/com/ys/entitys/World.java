/*
 * Runs one level of a vertical scrolling shooter as a lazily created singleton. It holds the hero,
 * two pets, enemy planes, gifts, bullets and bomb effects, and render advances and draws them once
 * per frame. Bullets, enemies and gifts come from pooled caches that init fills, and they go back
 * to those pools when dead. setBatch must come before render. init loads the background, hero,
 * pools, stage and formation for the current level id, and reset empties everything so that
 * nextLevel can run init again for the next stage.
 */
package com.ys.entitys;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.ys.data.Formation;
import com.ys.data.GVProvider;
import com.ys.data.PlayerData;
import com.ys.data.RaidenProvider;
import com.ys.data.SettleData;
import com.ys.raiden.GameAssets;
import com.ys.raiden.MusicAssets;

import java.util.Random;

public class World {
	/**
	 * Created on the first getInstance call and reused for every level afterwards.
	 */
	private static World instance = null;
	private boolean isRunning;
	// 飞机
	public Hero hero;
	private int mLevelId;
	/**
	 * Frames left to show the level banner; drawLevel counts it down and draws nothing at zero.
	 */
	private int mLevelTime = 0;
	/**
	 * Frames left in the bomb screen flash, set by createBomb and counted down in drawBomb.
	 */
	private int flashTime;
	Array<Pet> pets = new Array<Pet>();
	// 敌人
	public Array<EvilPlane> evilCache = new Array<EvilPlane>();
	public Array<EvilPlane> evils = new Array<EvilPlane>();
	// 奖励
	public Array<Gift> giftCache = new Array<Gift>();
	public Array<Gift> gifts = new Array<Gift>();
	// 子弹
	public Array<Bullet> bulletCache = new Array<Bullet>();
	public Array<Bullet> heroBullets = new Array<Bullet>();
	public Array<Bullet> evilBullets = new Array<Bullet>();
	// 爆炸
	public Array<Bomb> bombBooms = new Array<Bomb>();
	// 阵型
	Formation formation;
	// 随机数
	private Random random = new Random();
	// 纹理
	TextureRegion scoreRegionBg;
	/**
	 * Filled again on each drawLevel call with the tens and units digits of the world number and
	 * the stage digit.
	 */
	private TextureRegion mLevelRegion[] = new TextureRegion[3];
	// 卷动背景参数
	float ground1;
	float ground2;
	float groundSize;
	/**
	 * Total distance scrolled since reset, passed to the formation as its timeline.
	 */
	float distance;
	float deltaY;
	float scrollSpeed;
	// SpriteBatch
	SpriteBatch batch;
	// 背景纹理
	Texture background1;
	Texture background2;

	private World() {
		scoreRegionBg = GameAssets.scoreRegionBg;
	}

	/**
	 * Loops run backwards and only test state, so no list is changed here; removal of dead bullets
	 * happens later in updateBullets.
	 */
	private void checkBulletCollision() {
		// 我方子弹
		for (int i = heroBullets.size - 1; i >= 0; i--) {
			Bullet b = heroBullets.get(i);
			if (b.state != Entity.ENTITY_FLYING) {
				continue;
			}
			// 是否击中敌方飞机
			for (int j = evils.size - 1; j >= 0; j--) {
				EvilPlane e = evils.get(j);
				if (e.state == Entity.ENTITY_FLYING && b.bounds.overlaps(e.bounds)) {
					b.hit();
					e.damage(b.power);
					// A hero bullet damages at most one enemy per frame, even when several overlap
					// it.
					break;
				}
			}
		}
		// 敌方子弹
		for (int i = evilBullets.size - 1; i >= 0; i--) {
			Bullet b = evilBullets.get(i);
			// Enemy bullets are tested against the hero without checking the hero's state.
			if (b.state == Entity.ENTITY_FLYING && b.bounds.overlaps(hero.bounds)) {
				b.hit();
				hero.damage(b.power);
			}
		}
	}

	/**
	 * Crash damage hits the hero once for each overlapping flying enemy, on every frame they
	 * overlap; the enemy takes no damage here.
	 */
	private void checkHeroCollision() {
		if (hero.state != Entity.ENTITY_FLYING) {
			return;
		}
		// 碰到敌人
		for (int i = evils.size - 1; i >= 0; i--) {
			if (evils.get(i).state == Entity.ENTITY_FLYING
					&& hero.bounds.overlaps(evils.get(i).bounds)) {
				hero.damage(RaidenProvider.crashDamage);
			}
		}
		// 碰到奖励
		for (int i = gifts.size - 1; i >= 0; i--) {
			Gift g = gifts.get(i);
			// Gifts are collected in two stages: the wider chaseRect starts the chase, and a later
			// overlap with the gift's own bounds applies it.
			if (g.state == Entity.ENTITY_FLYING && hero.bounds.overlaps(g.chaseRect)) {
				g.startChasing();
			} else if (g.state == Entity.ENTITY_CHASING
					&& hero.bounds.overlaps(g.bounds)) {
				g.received();
				implementGift(g.type);
			}
		}
	}

	private void checkHeroComing() {
		// While the hero is in its spawn state, every eligible gift on screen is pulled toward it.
		if (hero.state == Entity.ENTITY_SPAWN) {
			for (int i = gifts.size - 1; i >= 0; i--) {
				Gift g = gifts.get(i);
				// Only gifts still spawning or flying start chasing; type 5 gifts are left alone.
				if ((g.state == Entity.ENTITY_SPAWN || g.state == Entity.ENTITY_FLYING) && g.type != Gift.GIFT_STAR) {
					g.startChasing();
				}
			}
		}
	}

	/**
	 * Reuses a pooled gift when one is available, so the new gift goes at the end of the live
	 * list; the position is set before resetGift.
	 */
	private void createGift(int type, Vector2 v) {
		Gift g = null;
		if (giftCache.size != 0) {
			g = giftCache.pop();
		} else {
			g = new Gift();
		}
		gifts.add(g);
		g.pos.set(v);
		g.resetGift(type);
	}

	private void drawBackground() {
		batch.draw(background1, 0, ground1, RaidenProvider.width, RaidenProvider.height);
		batch.draw(background2, 0, ground2, RaidenProvider.width, RaidenProvider.height);
	}

	/**
	 * Iterates forwards and steps i back after each removal so that the next bomb is not skipped.
	 */
	private void drawBomb(float delta) {
		for (int i = 0; i < bombBooms.size; i++) {
			Bomb b = bombBooms.get(i);
			b.draw(batch, delta);
			if (b.getShowTime() == 0) {
				bombBooms.removeIndex(i);
				i--;
			}
		}
		if (flashTime != 0) {
			// Draws the flash on every fifth remaining frame, so a flashTime of 10 flashes at 10
			// and at 5.
			if ((flashTime % 5) == 0) {
				batch.draw(GameAssets.ic_bomb_flash, 0, 0, RaidenProvider.width,
						RaidenProvider.height);
			}
			flashTime--;
		}
	}

	private void drawBullets() {
		// 我方子弹
		for (int i = heroBullets.size - 1; i >= 0; i--) {
			Bullet b = heroBullets.get(i);
			b.draw(batch);
		}
		// 敌方子弹
		for (int i = evilBullets.size - 1; i >= 0; i--) {
			Bullet b = evilBullets.get(i);
			b.draw(batch);
		}
	}

	private void drawEvils() {
		for (int i = evils.size - 1; i >= 0; i--) {
			evils.get(i).draw(batch);
		}
	}

	private void drawGifts() {
		for (int i = gifts.size - 1; i >= 0; i--) {
			gifts.get(i).draw(batch);
		}
	}

	private void drawPets() {
		for (int i = 0; i < pets.size; i++) {
			pets.get(i).draw(batch);
		}
	}

	public static World getInstance() {
		if (instance == null) {
			instance = new World();
		}
		return instance;
	}

	private void initBackground() {
		// 每个世界的第一关随机选背景图，其余则为地图1
		int id;
		// Levels 1, 4, 7 and so on pick map1 to map4; nextInt(4) gives 0 to 3.
		if ((mLevelId - 1) % 3 == 0) {
			id = random.nextInt(4) + 1;
		} else {
			id = 1;
		}
		String path = "data//map//map" + id + ".jpg";
		// 材质: the previous level's backgrounds are released first
		if (background1 != null) {
			background1.dispose();
			background2.dispose();
		}
		// Two textures from the same file are stacked vertically so that scrolling can tile them
		// without a gap.
		background1 = new Texture(path);
		background2 = new Texture(path);
		// 地面高度
		groundSize = RaidenProvider.height;
		ground1 = 0;
		ground2 = ground1 + groundSize;
		scrollSpeed = RaidenProvider.scrollSpeed;
	}

	private void initCachedEntitys() {
		Bullet b;
		// Pool sizes are only the starting counts; createGift builds new gifts when its pool runs
		// out.
		for (int i = 0; i < RaidenProvider.bulletCacheSize; i++) {
			b = new Bullet();
			bulletCache.add(b);
		}
		EvilPlane e;
		for (int i = 0; i < RaidenProvider.evilCacheSize; i++) {
			e = new EvilPlane();
			evilCache.add(e);
		}
		Gift g;
		for (int i = 0; i < RaidenProvider.giftCacheSize; i++) {
			g = new Gift();
			giftCache.add(g);
		}
	}

	private void initHero() {
		int textureId = PlayerData.getInstance().getCurrentHero();
		hero = new Hero();
		hero.resetHero(textureId);
		// Two pets with wing indices 0 and 1, both of the player's current pet type.
		for (int i = 0; i < 2; i++) {
			Pet pet = new Pet();
			pet.resetPet(PlayerData.getInstance().getCurrentPet());
			pet.setWing(i);
			pets.add(pet);
		}
	}

	private boolean isCreateGift() {
		// nextInt(10)+1 lies in 1 to 10, so this is true one time in ten.
		int n = (random.nextInt(10) + 1);
		return n == 5;
	}

	private Vector2[] randomPosition(int count, Rectangle r) {
		Vector2[] array = new Vector2[count];
		for (int i = 0; i < array.length; i++) {
			array[i] = new Vector2();
			// Each point falls inside the rectangle; a width or height under 1 casts to 0, and
			// nextInt then throws IllegalArgumentException.
			array[i].x = random.nextInt((int) r.width) + r.x;
			array[i].y = random.nextInt((int) r.height) + r.y;
		}
		return array;
	}

	private void scrollBackground(float delta) {
		deltaY = scrollSpeed * delta;// 移动距离
		distance += deltaY;// 移动总距离（用来触发创建新阵型）
		ground1 -= deltaY;// 底部的地面
		ground2 -= deltaY;// 上面的地面
		// When a copy has moved one full height below the origin, it jumps above the other. With a
		// height of 800, ground1 reaching -800 while ground2 is 0 moves ground1 to 800.
		if (ground1 <= -groundSize) {// 看上去像是同一张图片，转回去
			ground1 = ground2 + groundSize;
		}
		if (ground2 <= -groundSize) {
			ground2 = ground1 + groundSize;
		}
	}

	private void updateBullets(float delta) {
		// 我方子弹
		for (int i = heroBullets.size - 1; i >= 0; i--) {
			Bullet b = heroBullets.get(i);
			if (b.state == Entity.ENTITY_DEAD) {
				heroBullets.removeIndex(i);
				bulletCache.add(b);
			} else
				b.update(delta);
		}
		// 敌方子弹
		for (int i = evilBullets.size - 1; i >= 0; i--) {
			Bullet b = evilBullets.get(i);
			if (b.state == Entity.ENTITY_DEAD) {
				evilBullets.removeIndex(i);
				bulletCache.add(b);
			} else
				b.update(delta);
		}
	}

	private void updateEvils(float delta) {
		for (int i = evils.size - 1; i >= 0; i--) {
			EvilPlane e = evils.get(i);
			if (e.state == Entity.ENTITY_DEAD) {
				evils.removeIndex(i);
				evilCache.add(e);
			}
			e.update(delta);
		}
	}

	private void updateFormation(float delta) {
		// Once the formation has no children and every enemy is gone, the level counts as won and
		// the hero exits.
		if (formation.hasChild()) {
			formation.update(delta);
		} else if (evils.size == 0) {// 没有敌人
			// 胜利
			hero.setState(Entity.ENTITY_EXIT);
			// 显示成绩
			drawScore();
		}
	}

	private void updateGifts(float delta) {
		for (int i = gifts.size - 1; i >= 0; i--) {
			Gift g = gifts.get(i);
			if (g.state == Entity.ENTITY_DEAD) {
				gifts.removeIndex(i);
				giftCache.add(g);
			} else {
				g.update(delta);
			}
		}
	}

	private void updatePets(float delta) {
		for (int i = 0; i < pets.size; i++) {
			pets.get(i).update(delta);
		}
	}

	public void createBomb() {
		MusicAssets.playBoomSound();
		// Clearing first restarts the explosion animation when a new bomb is dropped during one
		// already playing.
		bombBooms.clear();
		for (int i = 1; i <= RaidenProvider.bombNumber; i++) {
			Bomb b = new Bomb(i);
			bombBooms.add(b);
		}
		flashTime = RaidenProvider.bombFlashTime;
		// 敌机子弹全消
		evilBullets.clear();
		for (int i = 0; i < evils.size; i++) {
			EvilPlane e = evils.get(i);
			if (e.getType() == 1) {
				// 小飞机无条件受伤爆炸
				e.damage((int) e.getHp() + 1);
			} else {
				// 其他飞机受伤
				e.damage(Bomb.power);
			}
		}
	}

	public void drawLevel() {
		if (mLevelTime == 0) {
			return;
		}
		int main, second;
		// Three stages per world: a level id of 7 gives world 3 and stage 1, and 9 gives world 3
		// and stage 3, since a remainder of 0 becomes 3.
		main = (mLevelId - 1) / 3 + 1;
		second = mLevelId % 3;
		if (second == 0) {
			second = 3;
		}
		mLevelRegion[0] = GameAssets.numDis[main / 10];
		mLevelRegion[1] = GameAssets.numDis[main % 10];
		mLevelRegion[2] = GameAssets.numDis[second];
		// The tens digit is drawn only for worlds 10 and above.
		if (main / 10 != 0) {
			batch.draw(mLevelRegion[0], 150, 350, 32, 43);
		}
		batch.draw(mLevelRegion[1], 182, 350, 32, 43);
		batch.draw(GameAssets.ic_bar, 225, 360, 30, 20);
		batch.draw(mLevelRegion[2], 266, 350, 32, 43);
		mLevelTime--;
	}

	public void drawScore() {
		if (World.getInstance().hero.state != Entity.ENTITY_EXIT) {
			return;
		}
		// getScoreId indexes scoreRegion directly, so it must stay within that array's length.
		int type = SettleData.getInstance().getScoreId();
		TextureRegion region = GameAssets.scoreRegion[type];
		// 画成绩面板
		batch.draw(scoreRegionBg, 80, 250);
		// 画成绩
		batch.draw(region, 190, 330);
	}

	public int getLevelId() {
		return mLevelId;
	}

	public void implementGift(int type) {
		// Every pickup is counted for the settlement, even a type that matches no case below and
		// so has no effect.
		SettleData.getInstance().addGift();
		switch (type) {
		case Gift.GIFT_POWERUP:
			// 威力加强
			hero.setPowerUp();
			break;
		case Gift.GIFT_POWERMAX:
			// 最大威力
			hero.setPowMax();
			break;
		case Gift.GIFT_HP:
			// 增加生命
			hero.addHp();
			break;
		case Gift.GIFT_COVER:
			// 设置护盾
			hero.setShield();
			break;
		case Gift.GIFT_BOOM:
			// 临时增加炸弹一个
			PlayerData.getInstance().addTempBomb();
			break;
		default:
			break;
		}
	}

	public void init() {
		initBackground();
		initHero();
		initCachedEntitys();
		// The stage is set up before the Formation is built, and the formation then reads its
		// first wave.
		GVProvider.getInstance().initStage(mLevelId);
		formation = new Formation();
		formation.updateFormation();
		mLevelTime = RaidenProvider.levelShowTime;
		MusicAssets.switchBgMusic();
	}

	public boolean isRunning() {
		return isRunning;
	}

	public void nextLevel() {
		mLevelId++;
		// Finishing the last stage keeps the level id at the maximum, unlocks the next difficulty
		// mode and stops the game instead of loading a level.
		if (mLevelId > RaidenProvider.MAX_STAGE) {
			mLevelId = RaidenProvider.MAX_STAGE;
			// 记录此战胜的模式
			int mode = PlayerData.getInstance().getCurrentMode();
			// 开放下一模式
			PlayerData.getInstance().setEnableDiff(mode + 1, true);
			// 停止游戏
			World.getInstance().setRunning(false);
		} else {
			reset();
			init();
		}
	}

	public void render(float delta) {
		batch.begin();
		// Every update step runs before any drawing, so each frame shows the results of this
		// frame's collisions and removals.
		scrollBackground(delta);
		// The formation advances by total scrolled distance, not by frame time.
		updateFormation(distance);
		checkHeroCollision();
		checkHeroComing();
		hero.update(delta);
		updatePets(delta);
		updateEvils(delta);
		checkBulletCollision();
		updateBullets(delta);
		updateGifts(delta);
		// Layers are drawn back to front: background, hero, pets, enemies, gifts, bullets, bombs,
		// then the level banner and score.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// 画背景
		drawBackground();
		// 画飞机
		hero.draw(batch);
		drawPets();
		drawEvils();
		drawGifts();
		drawBullets();
		drawBomb(delta);
		drawLevel();
		drawScore();
		batch.end();
	}

	public void reset() {
		// The pools are emptied as well, so init refills them; the background textures are kept
		// and are disposed only by the next initBackground.
		hero = null;
		formation = null;
		pets.clear();
		evilCache.clear();
		evils.clear();
		giftCache.clear();
		gifts.clear();
		bulletCache.clear();
		heroBullets.clear();
		evilBullets.clear();
		distance = 0;
		scrollSpeed = 0;
		deltaY = 0;
		groundSize = 0;
	}

	public void resetLevelId() {
		mLevelId = 1;
	}

	public void setBatch(SpriteBatch b) {
		batch = b;
	}

	public void setHeroBeginPos(float x, float y) {
		hero.setTouchBegin(x, y);
	}

	public void setHeroFireEnable(boolean can) {
		hero.setFire(can);
		// Firing is switched for the pets together with the hero.
		for (int i = 0; i < pets.size; i++) {
			pets.get(i).setFire(can);
		}
	}

	public void setHeroPos(float x, float y) {
		hero.setPos(x, y);
	}

	public void setHeroTouchUp() {
		hero.setHeroTouchUp();
	}

	public void setRunning(boolean r) {
		isRunning = r;
	}

	public void spawnGiftWithEvil(EvilPlane e) {
		// A giftType of 0 scatters one to four star gifts inside the plane's bounds. Any other
		// type drops one gift of that type with a one-in-ten chance.
		if (e.giftType == 0) {
			int count = random.nextInt(4) + 1;
			// 随机分配位置
			Vector2[] array = randomPosition(count, e.bounds);
			for (int i = 0; i < count; i++) {
				createGift(Gift.GIFT_STAR, array[i]);
			}
		} else {
			if (isCreateGift()) {
				// 每只打下来的飞机都尝试生成奖励
				createGift(e.giftType, e.pos);
			}
		}
	}

	public void spawnGiftWithHero() {
		// Six random points inside the hero's bounds receive two gifts of each of three types.
		Vector2[] array = randomPosition(6, hero.bounds);
		// 最大威力
		createGift(Gift.GIFT_POWERMAX, array[0]);
		createGift(Gift.GIFT_POWERMAX, array[1]);
		// 炸弹
		createGift(Gift.GIFT_BOOM, array[2]);
		createGift(Gift.GIFT_BOOM, array[3]);
		// 护盾
		createGift(Gift.GIFT_COVER, array[4]);
		createGift(Gift.GIFT_COVER, array[5]);
	}
}
