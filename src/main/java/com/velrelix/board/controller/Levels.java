/*
 * Shows the level-select screen: 990 levels split into pages of 36 cells, with at most one page
 * drawn at a time, picked by the flags in ons. The constructor builds every page up front and
 * opens the page holding the highest unlocked level. Each frame, render calls handler and then
 * update before drawing. Touches are turned into 1280x800 world coordinates and go first to an
 * open dialog, then to the buttons, then to the cells of the shown page. Choosing an unlocked cell
 * or the menu button swaps the game screen and disposes this one.
 */
package com.velrelix.board.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.velrelix.board.AnimalConnect;
import com.velrelix.board.dialog.Difficulty;
import com.velrelix.board.dialog.Gallery;
import com.velrelix.board.view.Button;
import com.velrelix.board.view.Cell;

public class Levels implements Screen {
    private OrthographicCamera camera;
    private Viewport viewport;
    private AnimalConnect game;
    private TextureAtlas ui;
    private BitmapFont font;
    private TextureAtlas frames;
    private TextureRegion pad, panel, background;
    private Texture bgs, gamelevel;
    private Button btcoin, btmenu, btsetting, btprev, btnext;

    /**
     * Sum of the stored scores of levels 1 to 990, computed once in the constructor and drawn in
     * the header.
     */
    private long score;
    private int total;
    /**
     * One flag per page; the shown page is the one whose flag is true, and paging moves that
     * single flag.
     */
    private boolean[] ons;
    /**
     * pages[p][j] is cell j of page p, laid out 9 across and 4 down.
     */
    private Cell[][] pages;
    private Gallery gallery;
    private Difficulty mode;

    public Levels(AnimalConnect game) {
        camera = new OrthographicCamera();
        // A fixed 1280x800 world scaled to fit the window, with gutters on the spare side; the
        // touch mapping in handler subtracts these gutters.
        viewport = new FitViewport(1280, 800, camera);
        this.game = game;
        viewport.apply();
        camera.position.set(camera.viewportWidth/2, camera.viewportHeight/2, 0);
        ui = game.asset.getManager().get("gfx/ui.pack", TextureAtlas.class);
        font = game.asset.getManager().get("font.fnt", BitmapFont.class);
        frames = game.asset.getManager().get("gfx/frames.pack", TextureAtlas.class);
        pad = ui.findRegion("pad");
        panel = frames.findRegion("panel");
        background = frames.findRegion("background");
        bgs = new Texture(Gdx.files.internal("gfx/bgs.png"));
        gamelevel = new Texture(Gdx.files.internal("gamelevel.png"));
        btcoin = new Button(95,727,65,65,ui.findRegion("coin"),ui.findRegion("coin"));
        btmenu = new Button(1118,690,93,98,ui.findRegion("btmenu2"),ui.findRegion("btmenu2"));
        btsetting = new Button(1000,690,93,98,ui.findRegion("btsetting2"),ui.findRegion("btsetting2"));
        btprev = new Button(5,285,51,99,ui.findRegion("arrowleft"),ui.findRegion("arrowleft"));
        btnext = new Button(1200,285,51,99,ui.findRegion("arrowright"),ui.findRegion("arrowright"));
        score = 0;
        for(int i = 1; i <= 990; i++) {
            score += game.stored.getScore(i);
        }
        // This gives 28 pages: 990/36 is 27 with 18 left over, so one more page takes the
        // remainder.
        total = 990/36;
        if(990%36>0)total++;
        ons = new boolean[total];
        pages = new Cell[total][36];
        for(int i = 0; i < total; i++) {
            for(int j = 0; j < 36; j++) {
                // Column j%9 and row j/9 give the position, with rows going downward from y 515;
                // cell 10, for example, is column 1, row 1 at (213, 360). Its level number is
                // i*36+j+1, so page 1 starts at level 37.
                pages[i][j] = new Cell(game,j%9*125+88,800-(j/9*155+285), 110,155, i*36+j+1);
            }
            ons[i] = false;
        }
        // Scans from the last level down, so the first unlocked cell found is the highest one, and
        // turns on its page; index 99 (level 100) turns on page index 2 (99/36). If no cell is
        // unlocked, every flag stays false.
        for(int i = 989; i >= 0; i--) {
            if(!pages[i/36][i%36].isLocked()) {
                ons[i / 36] = true;
                break;
            }
        }
        gallery = new Gallery(game);
        mode = new Difficulty(game);
        // On the first run the coin gets a hint and the difficulty dialog opens; the stored flag
        // is cleared here so later visits skip this.
        if(game.stored.isFirstTime()) {
            btcoin.setHinted(true);
            mode.setVisible(true);
            game.stored.setFirstTime(false);
        }
    }

    public void handler() {
        // Back closes the top dialog first, difficulty before gallery, and only leaves for the
        // menu when neither is open.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) {
            if(mode.isVisible()) {
                mode.setVisible(false);
            } else if(gallery.isVisible()) {
                gallery.setVisible(false);
            } else {
                game.setScreen(new Menu(game));
                dispose();
            }
        }
        if(Gdx.input.justTouched()) {
            // Maps the touch from window pixels to world units: subtract the gutter, then scale by
            // world size over the area between the gutters; y is flipped because input counts from
            // the top. On a 1920x1080 window the fitted area is 1728 wide with 96-pixel gutters,
            // so a touch at x 1824 maps to 1280.
            float x = (Gdx.input.getX()-viewport.getLeftGutterWidth())*(camera.viewportWidth/(Gdx.graphics.getWidth()-viewport.getLeftGutterWidth()*2));
            float y = (Gdx.graphics.getHeight()-Gdx.input.getY()-viewport.getBottomGutterHeight())*(camera.viewportHeight/(Gdx.graphics.getHeight()-viewport.getBottomGutterHeight()*2));
            // An open dialog takes every touch, so the buttons and cells underneath don't react.
            if (mode.isVisible()) {
                mode.handler(x, y);
            } else if(gallery.isVisible()) {
                gallery.handler(x, y);
            } else if (btmenu.contain(x, y)) {
                game.setScreen(new Menu(game));
                dispose();
            } else if (btsetting.contain(x, y)) {
                mode.setVisible(true);
            } else if (btcoin.contain(x, y)) {
                // touches on the coin display are swallowed
            } else if (btnext.contain(x, y)) {
                // Finds the shown page and moves the flag one page on; the return stops the loop,
                // otherwise it would meet the flag again at i+1 and keep moving it to the end. On
                // the last page nothing changes.
                for(int i = 0; i < total; i++) {
                    if(ons[i] && i < total-1) {
                        ons[i+1] = true;
                        ons[i] = false;
                        return;
                    }
                }
            } else if (btprev.contain(x, y)) {
                // Moves the flag one page back in the same way; on page 0 nothing changes.
                for(int i = 0; i < total; i++) {
                    if(ons[i] && i > 0) {
                        ons[i-1] = true;
                        ons[i] = false;
                        return;
                    }
                }
            } else {
                for(int i = 0; i < total; i++) {
                    if(ons[i]) {
                        for(int j = 0; j < 36; j++) {
                            // Only a touched, unlocked cell on the shown page opens Play with that
                            // cell's level.
                            if(pages[i][j].contain(x,y) && !pages[i][j].isLocked()) {
                                game.setScreen(new Play(game, pages[i][j].getLevel()));
                                dispose();
                            }
                        }
                    }
                }
            }
        }
    }

    public void update(float delta) {
        camera.update();
        btcoin.update(delta);
    }

    public void render(float delta) {
        handler();
        update(delta);
        Gdx.gl.glClearColor(0,0,0,1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        game.batch.setProjectionMatrix(camera.combined);
        game.batch.begin();
        // A 60% alpha tint fades everything drawn after this while a dialog is open.
        if(mode.isVisible() || gallery.isVisible()) {
            game.batch.setColor(1,1,1,0.6f);
        }
        // The backdrop is drawn 830 high, 30 more than the world, so it overfills the top edge.
        game.batch.draw(bgs, 0,0,1280, 830);
        game.batch.draw(gamelevel, 490,680,426, 61);
        game.batch.draw(pad,95,712,280,82);
        font.setColor(Color.valueOf("FDCD54"));
        font.getData().setScale(0.8f);
        // The score is centred in a 220-wide box.
        font.draw(game.batch, String.valueOf(score), 140,782,220,Align.center,true);
        // Only the 36 cells of the shown page are drawn.
        for(int i = 0; i < total; i++) {
            if(ons[i]) {
                for(int j = 0; j < 36; j++) {
                    pages[i][j].render(game.batch);
                }
            }
        }
        btcoin.render(game.batch);
        btmenu.render(game.batch);
        btsetting.render(game.batch);
        btnext.render(game.batch);
        btprev.render(game.batch);
        // The dialog is drawn last so it sits on top; only one is drawn, difficulty first,
        // matching the order used in handler.
        if(mode.isVisible()) {
            mode.render(game.batch);
        } else if(gallery.isVisible()) {
            gallery.render(game.batch);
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
        // Restarts music at 0.5 under the same check, so a player with music off gets none after
        // returning.
        if(game.stored.hasMusic()) {
            game.audio.playMusic(true, 0.5f);
        }
    }

    @Override
    public void show() {}

    @Override
    public void hide() {}

    /**
     * Releases the textures created with new in the constructor.
     */
    @Override
    public void dispose() {
        // The atlases, regions and font come from the asset manager and are not released here.
        bgs.dispose();
        gamelevel.dispose();
    }
}
