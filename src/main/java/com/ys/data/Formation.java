/*
 * Spawns enemy planes as the stage scrolls. updateFormation shares GVProvider's stage list, and
 * update pops the next element once the travelled distance passes that element's threshold.
 * spawnEvils then uses the element's category to pick a formation, which places the planes and
 * sets their type, level and navigation mode. Regular planes are reused from the world's evilCache
 * where possible, while the boss is always created new.
 */
package com.ys.data;

import com.badlogic.gdx.utils.Array;
import com.ys.entitys.Boss;
import com.ys.entitys.EvilPlane;
import com.ys.entitys.World;

public class Formation {
	private static final int FLY_MODE_BOSS = 0;
	private static final int FLY_MODE1 = 1;	//第一阵型
	private static final int FLY_MODE2 = 2;	//第二阵型
	private static final int FLY_MODE3 = 3;	//第三阵型
	private static final int FLY_MODE4 = 4;	//第四阵型	
	private static final int FLY_MODE5 = 5;	//第五阵型	
	private static final int FLY_MODE6 = 6;	//第六阵型
	private static final int FLY_MODE7 = 7; //第七阵型
	private static final int FLY_MODE8 = 8;	//第八阵型
	
	
	/**
	 * This is the same array object as GVProvider.pStageModes, so popping here consumes the loaded
	 * stage. The earliest entry is stored last.
	 */
	private Array<GVProvider.StageElement> pStageModes;
	
	/**
	 * 激活一架敌方飞机
	 */
	private EvilPlane activateEvil(){
		// The plane is added to the evils list before the caller resets and positions it.
		EvilPlane mEvil;
		if (World.getInstance().evilCache.size > 0)
			mEvil = World.getInstance().evilCache.pop();
		else
			mEvil = new EvilPlane();
		World.getInstance().evils.add(mEvil);
		return mEvil;
	}
	
	/**
	 * Places five planes on a diagonal, with x at 0.10, 0.25, 0.40, 0.55 and 0.70 of the width and
	 * y rising from the top edge to 1.4 heights, so they enter one after another. The fifth plane
	 * uses the vice id and level.
	 */
	private void formation1(GVProvider.StageElement mMode) {
		int i;
		EvilPlane mEvil;
		for (i = 0; i < 5; i++) {
			mEvil = activateEvil();
			mEvil.resetEvil(i != 4?mMode.mainID:mMode.viceID, i != 4?mMode.mainLV:mMode.viceLV);
			mEvil.setNavigation(FLY_MODE1);
			mEvil.pos.set(RaidenProvider.width*(0.1f+i*0.15f), RaidenProvider.height*(1+i*0.1f));
		}
	}
	
	private void formation2(GVProvider.StageElement mMode) {
		int i;
		EvilPlane mEvil;
		for (i = 0; i < 5; i++) {
			mEvil = activateEvil();
			mEvil.resetEvil(i != 4?mMode.mainID:mMode.viceID, i != 4?mMode.mainLV:mMode.viceLV);
			mEvil.setNavigation(FLY_MODE1);
			// Mirrors formation1, with x running from 0.90 down to 0.30 of the width.
			mEvil.pos.set(RaidenProvider.width*(0.9f-i*0.15f), RaidenProvider.height*(1+i*0.1f));
		}
	}

	/**
	 * Places one plane at each side edge, x 0 and x at the full width, at 0.8 height, and gives
	 * each its own navigation mode.
	 */
	private void formation3(GVProvider.StageElement mMode){
		int i;
		EvilPlane mEvil;
		int[] navs = {FLY_MODE2, FLY_MODE3};
		for (i = 0; i < 2; i++) {
			mEvil = activateEvil();
			mEvil.resetEvil(mMode.mainID, mMode.mainLV);
			mEvil.setNavigation(navs[i]);
			mEvil.pos.set(RaidenProvider.width*i, RaidenProvider.height*0.8f);
		}
	}
	
	private void formation4(GVProvider.StageElement mMode){
		int i;
		EvilPlane mEvil;
		int[] navs = {FLY_MODE4, FLY_MODE5};
		for (i = 0; i < 2; i++) {
			mEvil = activateEvil();
			mEvil.resetEvil(mMode.mainID, mMode.mainLV);
			mEvil.setNavigation(navs[i]);
			mEvil.pos.set(RaidenProvider.width*i, RaidenProvider.height);
		}
	}
	
	private void formation5(GVProvider.StageElement mMode){
		int i;
		EvilPlane mEvil;
		int[] navs = {FLY_MODE6, FLY_MODE7};
		for (i = 0; i < 2; i++) {
			mEvil = activateEvil();
			mEvil.resetEvil(mMode.mainID, mMode.mainLV);
			mEvil.setNavigation(navs[i]);
			mEvil.pos.set(RaidenProvider.width*i, RaidenProvider.height*0.3f);
		}		
	}
	
	private void formation6(GVProvider.StageElement mMode){
		EvilPlane mEvil;
		mEvil = activateEvil();
		mEvil.resetEvil(mMode.mainID, mMode.mainLV);
		mEvil.setNavigation(FLY_MODE1);
		// x is random in the range from 40 up to width minus 40, and the plane starts 0.2 heights
		// above the top edge.
		mEvil.pos.set(40+(RaidenProvider.width-80)*(float)Math.random(), RaidenProvider.height*1.2f);
	}
	
	private void formation7(GVProvider.StageElement mMode){
		EvilPlane mEvil;
		
		for (int i = 0; i < 2; i++) {
			mEvil = activateEvil();
			mEvil.resetEvil(mMode.mainID, mMode.mainLV);
			mEvil.setNavigation(FLY_MODE8);
			// The second plane starts 0.2 widths left of the screen and 0.15 heights lower than
			// the first.
			mEvil.pos.set(RaidenProvider.width*(-0.2f*i), RaidenProvider.height*(0.8f-i*0.15f));
		}
	}
	
	private void formation8(GVProvider.StageElement mMode){
		EvilPlane mEvil;
		
		for (int i = 0; i < 2; i++) {
			mEvil = activateEvil();
			mEvil.resetEvil(mMode.mainID, mMode.mainLV);
			// Uses navigation mode 9, one past FLY_MODE8.
			mEvil.setNavigation(FLY_MODE8+1);
			mEvil.pos.set(RaidenProvider.width*(1+0.2f*i), RaidenProvider.height*(0.8f-i*0.15f));
		}
	}
	
	private void formationBoss(GVProvider.StageElement mMode) {
		Boss mEvil = new Boss();
		World.getInstance().evils.add(mEvil);
		mEvil.resetEvil(mMode.mainID, mMode.mainLV);
		mEvil.setNavigation(FLY_MODE_BOSS);
		mEvil.pos.set(RaidenProvider.width*0.5f, RaidenProvider.height*1.2f);
	}
	
	/**
	 * A category outside 0 to 8 spawns nothing, even though update has already popped the element.
	 */
	private void spawnEvils(GVProvider.StageElement mStage){
		switch (mStage.category) {
		case FLY_MODE_BOSS:
			formationBoss(mStage);
			break;
		case FLY_MODE1:
			formation1(mStage);
			break;
		case FLY_MODE2:
			formation2(mStage);
			break;
		case FLY_MODE3:
			formation3(mStage);
			break;
		case FLY_MODE4:
			formation4(mStage);
			break;
		case FLY_MODE5:
			formation5(mStage);
			break;
		case FLY_MODE6:
			formation6(mStage);
			break;
		case FLY_MODE7:
			formation7(mStage);
			break;
		case FLY_MODE8:
			formation8(mStage);
			break;
		}
	}
	
	/**
	 * The peek in update needs a non-empty list, and this reports whether any elements remain.
	 */
	public boolean hasChild(){
		return (pStageModes.size > 0);
	}
	
	/**
	 * Spawns at most one element per call, and only once distance strictly exceeds its threshold.
	 * For example, an element at 500 spawns on the first call with a distance above 500.
	 */
	public void update(float distance) {
		if (pStageModes != null){
			if (pStageModes.peek().distance < distance)
				spawnEvils(pStageModes.pop());
		}
	}
	
	public void updateFormation() {
		pStageModes = GVProvider.getInstance().pStageModes;
	}
}
