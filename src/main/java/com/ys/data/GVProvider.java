/*
 * Loads game data from internal files and holds it in one shared instance. load reads three things
 * from JSON: the current hero's three fire chains, the current pet's chain and all enemy bullet
 * modes. initStage parses a stage's spawn list from a comma-separated text file, and the getters
 * expose numeric tables from a GameValue. BulletManager and Formation read the public arrays
 * directly, so reloading replaces or clears what those classes see.
 */
package com.ys.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class GVProvider {
	private static GVProvider instance = null;
	
	//文件路径
	private String HERO_PATH[] = {
			"data//files//abby_bullets.json",
			"data//files//jessie_bullets.json",
			"data//files//nina_bullets.json"
	};
	private String EVIL_PATH = "data//files//evil_bullet.json";
	/**
	 * Indexed by pet type, in the same way that HERO_PATH is indexed by hero.
	 */
	private String PET_BULLET_PATH[] = {
			"data//files//guagua_bullets.json",
			"data//files//pipi_bullets.json",
			"data//files//xiaoyan_bullets.json"
	};
	/**
	 * initPlayer replaces these three arrays with new ones instead of refilling them.
	 */
	public Array<BarrageNode> pModeNormal = new Array<BarrageNode>();	//普通状态子弹模式
	public Array<BarrageNode> pModeEnhance = new Array<BarrageNode>();	//强化状态子弹模式
	public Array<BarrageNode> pModeMax = new Array<BarrageNode>();		//最大火力子弹模式
	public Array<BarrageNode> pPetBulletModes = new Array<BarrageNode>();//宠物子弹模块
	public Array<EvilModes> pEvilBulletModes = new Array<EvilModes>();	//敌机子弹模块
	/**
	 * Filled in file order and then reversed, so pop returns the first line of the file.
	 */
	public Array<StageElement> pStageModes = new Array<StageElement>();		//关卡模式
	
	private GameValue mGameValue = new GameValue();
	
	private GVProvider(){}
	
	public static GVProvider getInstance(){
		if (instance == null)
			instance = new GVProvider();
		return instance;
	}
	
	/**
	 * BulletManager reads these fields directly. id selects the image and stats, offX and offY
	 * give the spawn offset, and angle gives the direction in degrees.
	 */
	public class BarrageNode{
		int id;
		int offX;
		int offY;
		int angle;
	}
	
	public class EvilModes{
		/**
		 * Read through getGunModeTime.
		 */
		int times;
		Array<BarrageNode> pNodes = new Array<BarrageNode>(); 
	}
	
	public class StageElement{
		int distance;
		int category;	//类型，固定为阵型基值
		int mainID;
		int mainLV;
		int viceID;
		int viceLV;
	}
	
	/**
	 * Expects an object with a "nodes" array whose entries each carry id, offx, offy and angle.
	 */
	private Array<BarrageNode> initChain(JsonValue value){
		Array<BarrageNode> chain = new Array<BarrageNode>();
		for (JsonValue u : value.get("nodes")) {
			BarrageNode mNode = new BarrageNode();
			mNode.id = u.getInt("id");
			mNode.offX = u.getInt("offx");
			mNode.offY = u.getInt("offy");
			mNode.angle = u.getInt("angle");
			chain.add(mNode);
		}
		return chain;
	}
	
	private void initEnemy(){
		JsonReader reader = new JsonReader();
		JsonValue root = reader.parse(Gdx.files.internal(EVIL_PATH));
		JsonValue enemy = root.get("enemy");
		// Reads keys mode1 to modeN, where N is the child count of "enemy", so mode numbers must
		// run without gaps. Each mode is stored at list index mode minus 1.
		for (int i = 1; i <= enemy.size; i++) {
			JsonValue value = enemy.get("mode"+i);
			JsonValue nodes = value.get("nodes");
			EvilModes mChain = new EvilModes();
			mChain.times = value.getInt("times");
			for (JsonValue u : nodes) {
				BarrageNode mNode = new BarrageNode();
				mNode.id = u.getInt("id");
				mNode.offX = u.getInt("offx");
				mNode.offY = u.getInt("offy");
				mNode.angle = u.getInt("angle");
				mChain.pNodes.add(mNode);
			}
			pEvilBulletModes.add(mChain);
		}
	}
	
	private void initPet(int type){
		pPetBulletModes.clear();
		JsonReader reader = new JsonReader();
		JsonValue mPetRoot = reader.parse(Gdx.files.internal(PET_BULLET_PATH[type]));
		JsonValue mLevelRoot = mPetRoot.get("lv");
		// The level is capped at the number of classes, so level 7 with five classes reads class5.
		JsonValue mClass = mLevelRoot.get("class"+Math.min(PlayerData.getInstance().getPetLevel(type), mLevelRoot.size));
		JsonValue nodes = mClass.get("nodes");
		for (JsonValue u : nodes) {
			BarrageNode mNode = new BarrageNode();
			mNode.id = u.getInt("id");
			mNode.offX = u.getInt("offx");
			mNode.offY = u.getInt("offy");
			mNode.angle = u.getInt("angle");
			pPetBulletModes.add(mNode);
		}
	}
	
	private void initPlayer(int player){
		JsonReader reader = new JsonReader();
		JsonValue mPlayerRoot = reader.parse(Gdx.files.internal(HERO_PATH[player]));
		JsonValue mLevelRoot = mPlayerRoot.get("lv");
		int level = PlayerData.getInstance().getHeroLevel(player);
		// With level 2 and ten classes, normal reads class2, enhance reads class7 (level plus
		// five) and max reads the last class, class10.
		JsonValue mNormal = mLevelRoot.get("class" + Math.min(level, mLevelRoot.size));
		pModeNormal = initChain(mNormal);
		JsonValue mEnhance = mLevelRoot.get("class" + Math.min((level+5), mLevelRoot.size));
		pModeEnhance = initChain(mEnhance);
		JsonValue mMax = mLevelRoot.get("class" + mLevelRoot.size);
		pModeMax = initChain(mMax);
	}
	
	public int getBulletValue(int i, int j){
		return mGameValue.bulletValue[i][j];
	}

	public int[][] getBuyGoldNum(){
		return mGameValue.buyGoldNum;
	}
	
	public int getCostByPet(int pet){
		return mGameValue.buyPet[pet][1];
	}
	
	public int getCostByPlane(int player){
		return mGameValue.buyPlane[player][1];
	}
	
	public int getEvilProperty(int index, int j){
		return mGameValue.evilProperty[index][j];
	}
	
	public float getEvilValue(int index, int j){
		return mGameValue.evilValue[index][j];
	}
	
	public int getGunModeTime(int mode){
		return pEvilBulletModes.get(mode-1).times;
	}
	
	public int getHeroMaxLevel(int hero){
		// The highest level index is one below the row count, which matches the clamp in
		// getHeroValue.
		return mGameValue.heroValue[hero].length - 1;
	}

	public int getHeroMaxLife(int hero){
		int level = mGameValue.heroValue[hero].length;
		return (int)mGameValue.heroValue[hero][level-1][0];
	}

	public float getHeroMaxPower(int hero){
		int level = mGameValue.heroValue[hero].length;
		return mGameValue.heroValue[hero][level - 1][4];
	}
	
	public int getHeroMaxSpeed(int hero){
		int level = mGameValue.heroValue[hero].length;
		return (int)mGameValue.heroValue[hero][level - 1][3];
	}
	
	public float getHeroValue(int hero, int level, int index){
		// A level equal to the row count reads the last row, so with six rows level 6 reads row 5.
		if (level == mGameValue.heroValue[hero].length)
			level -= 1;
		return mGameValue.heroValue[hero][level][index];
	}
	
	public int getPetMaxLevel(int pet){
		return mGameValue.petValue[pet].length - 1;
	}
	
	public float getPetMaxValue(int pet, int index){
		int level = mGameValue.petValue[pet].length;
		return mGameValue.petValue[pet][level - 1][index];
	}
	
	public float getPetValue(int pet, int level, int index){
		if (level == mGameValue.petValue[pet].length)
			level -= 1;
		return mGameValue.petValue[pet][level][index];
	}

	/**
	 * Each non-blank line holds six comma-separated integers: distance, category, main id, main
	 * level, vice id and vice level.
	 */
	public void initStage(int stage){
		BufferedReader reader = null;
		String line = null;
		try {
			pStageModes.clear();
			String path = "data//files//stage//stage" + stage + ".data";
			InputStream stream = Gdx.files.internal(path).read();
			reader = new BufferedReader(new InputStreamReader(stream));
			while (true){
				line = reader.readLine();
				if (line == null)
					break;
				if (!line.equals("")){
					String[] s = line.split(",");
					StageElement mElement = new StageElement();
					mElement.distance = Integer.parseInt(s[0].trim());
					mElement.category = Integer.parseInt(s[1].trim());
					mElement.mainID = Integer.parseInt(s[2].trim());
					mElement.mainLV = Integer.parseInt(s[3].trim());
					mElement.viceID = Integer.parseInt(s[4].trim());
					mElement.viceLV = Integer.parseInt(s[5].trim());
					pStageModes.add(mElement);
				}
			}				
			pStageModes.reverse();
		} catch (IOException e){
			// On a read error the stack trace is printed, and the finally block closes the reader.
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(reader);
		}
	}
	
	/**
	 * The hero and pet are taken from PlayerData's current selection.
	 */
	public void load(){
		initPlayer(PlayerData.getInstance().getCurrentHero());
		initPet(PlayerData.getInstance().getCurrentPet());
		initEnemy();
	}
	
}
