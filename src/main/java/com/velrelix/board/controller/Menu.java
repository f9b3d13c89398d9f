/*
 * Runs the title screen: it draws the logo and four buttons, opens the rating and setting dialogs,
 * and hands off to the level screen or to the Android side. The constructor decides once whether
 * the rating dialog appears, starts music and posts a message to AndroidLauncher.handler. Each
 * frame, render calls handler and update before drawing, and an open dialog takes touches and Back
 * presses ahead of the buttons. The setting dialog is built with this screen as its Listener,
 * whose OnPurchaseFinished hook is defined here.
 */
package com.velrelix.board.controller;

import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.velrelix.board.AndroidLauncher;
import com.velrelix.board.AnimalConnect;
import com.velrelix.board.Listener;
import com.velrelix.board.dialog.Rating;
import com.velrelix.board.dialog.Setting;
import com.velrelix.board.view.Button;

import java.util.Random;

public class Menu implements Screen, Listener {
    private OrthographicCamera camera;
    private Viewport viewport;
    private AnimalConnect game;
    private TextureAtlas ui;
    private TextureAtlas frames;
    private TextureRegion logo, background;
    private Button btplay, btshare, btsetting, btrating;
    private Rating rating;
    private Setting setting;
    /**
     * Whether the rating dialog may open; it stays false unless at least three days have passed
     * since the stored date.
     */
    private boolean rate;
    private Texture bgs;

    public Menu(AnimalConnect game) {
        camera = new OrthographicCamera();
        viewport = new FitViewport(1280, 800, camera);
        this.game = game;
        viewport.apply();
        camera.position.set(camera.viewportWidth/2, camera.viewportHeight/2, 0);
        ui = game.asset.getManager().get("gfx/ui.pack", TextureAtlas.class);
        frames = game.asset.getManager().get("gfx/frames.pack", TextureAtlas.class);
        logo = frames.findRegion("linktwo");
        background = frames.findRegion("background");
        btplay = new Button(505,330,311,120,ui.findRegion("btplay"),ui.findRegion("btplay"));
        btshare = new Button(585,70,125,125,ui.findRegion("btshare"),ui.findRegion("btshare"));
        btsetting = new Button(835,70,125,125,ui.findRegion("btsetting"),ui.findRegion("btsetting"));
        btrating = new Button(335,70,115,115,ui.findRegion("btstar"),ui.findRegion("btstar"));
        rating = new Rating(game);
        setting = new Setting(game, this);
        // 3*24*3600*1000 is 259,200,000 ms, or three days; only after that is the stored rate flag
        // read.
        if(TimeUtils.timeSinceMillis(game.stored.getDate())>=3*24*3600*1000L) {
            rate = game.stored.isRate();
        }
        // The rating dialog's visibility is set only when a connector exists and reports a
        // connection.
        if(game.connector != null && game.connector.isConnected()) {
            rating.setVisible(rate);
        }
        // Runs updateOldVersion while the stored first-time flag is set; Menu leaves the flag as
        // it is, and Levels clears it.
        if(game.stored.isFirstTime()) {
            updateOldVersion();
        }
        if(game.stored.hasMusic()) {
            game.audio.playMusic(true, 0.5f);
        }
        bgs = new Texture(Gdx.files.internal("gfx/bgs.png"));
        // Posts a message with what set to 2 to the launcher's handler each time a Menu is built.
        Message message = new Message();
        message.what = 2;
        AndroidLauncher.handler.sendMessage(message);
    }

    public void handler() {
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) {
            if (rating.isVisible()) {
                // Dismissing the rating with Back sets the stored date 30 days ahead,
                // 2,592,000,000 ms, which exceeds int range, so the L suffix keeps the product in
                // long; the three-day check then passes again only after 33 days.
                game.stored.setDate(TimeUtils.millis()+30*24*3600*1000L);
                rating.setVisible(false);
            } else if (setting.isVisible()) {
                setting.setVisible(false);
            }
            else {
                // With no dialog open, Back quits the application.
                Gdx.app.exit();
            }
        }
        if(Gdx.input.justTouched()) {
            float x = (Gdx.input.getX()-viewport.getLeftGutterWidth())*(camera.viewportWidth/(Gdx.graphics.getWidth()-viewport.getLeftGutterWidth()*2));
            float y = (Gdx.graphics.getHeight()-Gdx.input.getY()-viewport.getBottomGutterHeight())*(camera.viewportHeight/(Gdx.graphics.getHeight()-viewport.getBottomGutterHeight()*2));
            if (rating.isVisible()) {
                // A positive result from the rating dialog closes it; zero or below keeps it open.
                if(rating.handler(x, y)>0) {
                    rating.setVisible(false);
                }
            } else if (setting.isVisible()) {
                setting.handler(x, y);
            } else if (btplay.contain(x, y)) {
                // Levels is built before this screen is disposed; each screen creates its own
                // backdrop texture, so disposing bgs here leaves the one in Levels intact.
                game.setScreen(new Levels(game));
                dispose();
            } else if (btshare.contain(x, y)) {
                if (game.connector != null) {
                    // Sharing is skipped when there is no connector.
                    game.connector.sharing("Fruit Connect");
                }
            } else if (btsetting.contain(x, y)) {
                setting.setVisible(true);
            } else if (btrating.contain(x, y)) {
                // The star button does not open the in-game rating dialog; it posts a message with
                // what set to 7 to the launcher's handler.
                Message message = new Message();
                message.what = 7;
                AndroidLauncher.handler.sendMessage(message);
            }
        }
    }

    public void update(float delta) {
        camera.update();
    }

    public void render(float delta) {
        handler();
        update(delta);
        Gdx.gl.glClearColor(0,0,0,1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        game.batch.setProjectionMatrix(camera.combined);
        game.batch.begin();
        // Fades everything drawn after this to 60% alpha while a dialog is open.
        if(setting.isVisible() || rating.isVisible()) {
            game.batch.setColor(1,1,1,0.6f);
        }
        game.batch.draw(bgs, 0,0,1280, 830);
        game.batch.draw(logo,200,580,908,96);
        btplay.render(game.batch);
        btrating.render(game.batch);
        btshare.render(game.batch);
        btsetting.render(game.batch);
        if(rating.isVisible()) {
            rating.render(game.batch);
        } else if(setting.isVisible()) {
            setting.render(game.batch);
        }
        game.batch.end();
    }

    @Override
    public void resize(int width, int height) {
        viewport.update(width, height);
    }

    @Override
    public void pause() {
        // Music is stopped on pause only when the stored setting allows music.
        if(game.stored.hasMusic()) {
            game.audio.playMusic(false, 0);
        }
    }

    @Override
    public void resume() {
        if(game.stored.hasMusic()) {
            game.audio.playMusic(true, 0.5f);
        }
    }

    @Override
    public void show() {}

    @Override
    public void hide() {}

    @Override
    public void dispose() {
        bgs.dispose();
    }

    @Override
    public void OnPurchaseFinished(int type) {
        // A positive type marks the store as ad-free and calls setting.turnOff; zero or a negative
        // type changes nothing.
        if(type>0) {
            game.stored.setNoAds(true);
            setting.turnOff();
        }
    }

    private void updateOldVersion() {
        Random random = new Random();
        // Checks the stored values for levels 100, 200 and so on up to 900; for each that is zero
        // or more, setGem gets a random number from 0 to 19 and 1.
        for(int i = 1; i < 10; i++) {
            if(game.stored.getLevel(i*100)>=0) {
                game.stored.setGem(random.nextInt(20), 1);
            }
        }
    }
}
