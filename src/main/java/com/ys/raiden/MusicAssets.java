/*
 * Holds the game's background tracks and sound effects in static fields and plays them on request.
 * getInstance().load() must run before any play method, since each one reads the array and sounds
 * that load fills. Slot 0 is the main track, slots 1 to 3 are the in-game tracks cycled by
 * switchBgMusic, and slot 4 is the boss track. Every play method except enablePlayMusic first
 * checks the player's music setting and does nothing when it is off.
 */
package com.ys.raiden;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.ys.data.PlayerData;

public class MusicAssets {

	private static Music[] gameMusic;
	private static Sound upgradeSound, goldSound, boomSound, bulletSound, tapSound;
	
	private static String
	MUSIC_PATH = "data/music/main.mp3",
	GAME1_PATH = "data/music/game1.mp3",
	GAME2_PATH = "data/music/game2.mp3",
	GAME3_PATH = "data/music/game3.mp3",
	BOSS_MUSIC_PATH = "data/music/boss.mp3",
	UPGRADE_PATH = "data/music/upgrade.mp3",
	GOLD_PATH = "data/music/gold.mp3",
	BULLET_PATH = "data/music/bullet.mp3",
	BOOM_PATH = "data/music/boom.mp3",
	TAP_PATH = "data/music/tap.mp3";
	
	/**
	 * 0 until switchBgMusic first runs; from then on it is always 1, 2 or 3.
	 */
	private static int gameBgId = 0;
	
	private MusicAssets(){}
	private static MusicAssets instance = null;
	
	/**
	 * Starts or pauses only track 0 from the argument, without reading the stored setting; after a
	 * pause, play resumes where it stopped.
	 */
	public static void enablePlayMusic(boolean musicEnable){
		if(musicEnable){
			if(!gameMusic[0].isPlaying()){
				gameMusic[0].play();
			}
		}else{
			if(gameMusic[0].isPlaying()){
				gameMusic[0].pause();
			}
		}
	}
	
	public static MusicAssets getInstance(){
		if(instance == null){
			instance = new MusicAssets();
		}
		return instance;
	}
	
	public static void playBoomSound(){
		if(PlayerData.getInstance().getMusicEnable()){
			boomSound.play();
		}
	}
	
	/**
	 * Stops every track, the boss track included, so the boss music starts again from the
	 * beginning.
	 */
	public static void playBossMusic(){
		if(PlayerData.getInstance().getMusicEnable()){
			for(int i = 0; i < 5; i++){
				if(gameMusic[i].isPlaying()){
					gameMusic[i].stop();
				}
			}
			gameMusic[4].play();
		}
	}
	
	public static void playBulletSound(){
		if(PlayerData.getInstance().getMusicEnable()){
			bulletSound.play();
		}
	}
	
	public static void playGoldSound(){
		if(PlayerData.getInstance().getMusicEnable()){
			goldSound.play();
		}
	}
	
	/**
	 * Track 0 is started only when idle, so calling this while it already plays does not restart
	 * it.
	 */
	public static void playMusic(){
		if(PlayerData.getInstance().getMusicEnable()){
			if(!gameMusic[0].isPlaying()){
				gameMusic[0].play();
			}
			
			for(int i = 1; i < 5; i++){
				if(gameMusic[i].isPlaying()){
					gameMusic[i].stop();
				}
			}
		}
	}
	
	public static void playTapSound(){
		if(PlayerData.getInstance().getMusicEnable()){
			tapSound.play();
		}
	}
	
	public static void playUpgradeSound(){
		if(PlayerData.getInstance().getMusicEnable()){
			upgradeSound.play();
		}
	}
	
	public static void switchBgMusic(){
		if(PlayerData.getInstance().getMusicEnable()){
			
			for(int i = 0; i < 5; i++){
				if(gameMusic[i].isPlaying()){
					gameMusic[i].stop();
				}
			}
			
			// cycle through the in-game tracks 1..3
			if(gameBgId == 0){
				gameBgId = 1;
			}else{
				gameBgId++;
				if(gameBgId > 3){
					gameBgId = 1;
				}
			}
			gameMusic[gameBgId].play();
			
		}
	}
	
	public void load(){
		// Looping is set on all five tracks, so each plays until it is stopped or paused.
		gameMusic = new Music[5];
		
		gameMusic[0] = Gdx.audio.newMusic(Gdx.files.internal(MUSIC_PATH));
		gameMusic[0].setLooping(true);
		
		gameMusic[1] = Gdx.audio.newMusic(Gdx.files.internal(GAME1_PATH));
		gameMusic[1].setLooping(true);
		
		gameMusic[2] = Gdx.audio.newMusic(Gdx.files.internal(GAME2_PATH));
		gameMusic[2].setLooping(true);
		
		gameMusic[3] = Gdx.audio.newMusic(Gdx.files.internal(GAME3_PATH));
		gameMusic[3].setLooping(true);
		
		gameMusic[4] = Gdx.audio.newMusic(Gdx.files.internal(BOSS_MUSIC_PATH));
		gameMusic[4].setLooping(true);
		
		upgradeSound = Gdx.audio.newSound(Gdx.files.internal(UPGRADE_PATH));
		goldSound = Gdx.audio.newSound(Gdx.files.internal(GOLD_PATH));
		bulletSound = Gdx.audio.newSound(Gdx.files.internal(BULLET_PATH));
		boomSound = Gdx.audio.newSound(Gdx.files.internal(BOOM_PATH));
		tapSound = Gdx.audio.newSound(Gdx.files.internal(TAP_PATH));
	}
}
