/*
 * Shows a loading image for about four seconds and then switches to the main menu. show creates
 * the batch and clears isInit, and the first render call then loads player data, UI assets and
 * music before drawing. Each render adds the frame delta to time until it passes 4, and hide
 * releases the batch that show made.
 */
package com.ys.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.ys.data.PlayerData;
import com.ys.data.RaidenProvider;
import com.ys.raiden.MusicAssets;
import com.ys.raiden.Raiden;
import com.ys.raiden.UIAssets;

//加载界面

public class LoadingScreen implements Screen {
	private SpriteBatch batch;
	private OrthographicCamera camera;
	private float time = 0;//记时，超过4秒，进入主界面
	private boolean isInit;//初始化

	@Override
	public void dispose() {

	}

	@Override
	public void hide() {
		batch.dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {
		//清屏
		Gdx.gl.glClearColor(0f, 0f, 1.0f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Loading runs inside the first render rather than in show, and it must come before the
		// draw below because ic_loading_bg only exists once UIAssets is initialised.
		if (isInit == false) {
			isInit = true;
			// 读取玩家数据
			PlayerData.getInstance().load();
			// 开始加载资源
			UIAssets.getInstance().fnInitialize();
			//加载音乐
			MusicAssets.getInstance().load();
		}
		//批处理
		batch.begin();
		//绘制load背景
		batch.draw(UIAssets.getInstance().ic_loading_bg, 0, 0, RaidenProvider.width,RaidenProvider.height);
		batch.end();
		
		//进入主界面
		time += delta;
		// Time builds up from delta, so at 60 frames a second about 240 frames pass before the
		// switch.
		if (time > 4) {
			Raiden.getInstance().setScreen(MainMenu.getInstance());
		}
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {
		//初始化画笔、相机
		batch = new SpriteBatch();
		batch.getProjectionMatrix().setToOrtho2D(0, 0, RaidenProvider.width,RaidenProvider.height);
		camera = new OrthographicCamera(RaidenProvider.width, RaidenProvider.height);
		camera.position.x = RaidenProvider.width / 2.0f;
		camera.position.y = RaidenProvider.height / 2.0f;
		camera.update();
		batch.getProjectionMatrix().set(camera.combined);
		isInit = false;
	}

}
