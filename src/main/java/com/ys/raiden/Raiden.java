/*
 * Top-level game object, kept as one lazily created instance, that opens on a loading screen and
 * saves player data when the application is disposed.
 */
package com.ys.raiden;

import com.badlogic.gdx.Game;
import com.ys.data.PlayerData;
import com.ys.screen.LoadingScreen;

public class Raiden extends Game {
	
	private IGameFee iGameFee;
	private static Raiden instance = null;
	
	private Raiden(){
	}
	
	public static Raiden getInstance(){
		if(instance == null){
			instance = new Raiden();
		}
		return instance;
	}

	@Override
	public void create() {
		setScreen(new LoadingScreen());
	}
	
	@Override
	public void dispose() {
		super.dispose();
		PlayerData.getInstance().save();
	}
	
	public IGameFee getGameFee(){
		return iGameFee;
	}

	@Override
	public void render() {
		super.render();
	}
	
	/**
	 * Until this is called, getGameFee returns null.
	 */
	public void setIGameFee(IGameFee iFee){
		iGameFee = iFee;
	}
	
	public void setMusicEnable(boolean musicEnable){
		PlayerData.getInstance().setMusicEnable(musicEnable);
	}
}
