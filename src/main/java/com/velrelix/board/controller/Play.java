/*
 * Runs one level of a tile-matching game as a libGDX screen. Each frame, render calls handler to
 * turn touches and the back key into state changes, then update to advance timers, settle matches
 * and check for a win or a loss, then draws everything. The flags started, paused, hinted,
 * boosted, collected and completed decide which dialog receives input and is drawn, and board taps
 * are handled only when none of them applies. When two tapped tiles match, isMatched hides them,
 * shows the connecting lines for half a second and may open a boost, whose effect playBoost
 * applies. A win scores stars and saves progress through unlockLevel.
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
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.velrelix.board.AndroidLauncher;
import com.velrelix.board.AnimalConnect;
import com.velrelix.board.Functions;
import com.velrelix.board.dialog.Boost;
import com.velrelix.board.dialog.Complete;
import com.velrelix.board.dialog.Gallery;
import com.velrelix.board.dialog.Hint;
import com.velrelix.board.dialog.Instructions;
import com.velrelix.board.dialog.Pausing;
import com.velrelix.board.model.Level;
import com.velrelix.board.model.Line;
import com.velrelix.board.model.Tile;
import com.velrelix.board.view.Board;
import com.velrelix.board.view.Button;
import com.velrelix.board.view.Gem;
import com.velrelix.board.view.Header;
import com.velrelix.board.view.Lines;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class Play implements Screen {
    /**
     * The world positions of tapped tiles, each shifted 100 units left and down, are kept here in
     * tap order. Each new tap adds one entry, the list is reset once three are held, and every
     * resolved selection empties it. Being public and static, these lists can be read without a
     * Play instance and are shared by all Play instances.
     */
    public static ArrayList<Float> bombX = new ArrayList<>();
    public static ArrayList<Float> bombY = new ArrayList<>();
    public static ArrayList<Float> SecondArr_X = new ArrayList<>();
    public static ArrayList<Float> SecondArr_Y = new ArrayList<>();

    public static int Position_y = 0;
    public static int Position_x = 0;

    private Boost boost;
    private Complete complete;
    private Lines drawer;
    private Hint hint;
    private Line[] lines;
    /**
     * Code of the current boost. 0 means no boost, 1 to 8 pick an effect in playBoost, and 10 or
     * more pick a gem whose index is bonus minus 10.
     */
    private int bonus;
    /**
     * Score and seconds that the current boost would grant. genBoost sets both before each boost
     * dialog is built.
     */
    private int bscore;
    private int btime;
    private int stars;

    private Texture bgs;
    private Button btcoin, bthint, btpause;
    private AnimalConnect game;
    private Board board;
    private Gallery gallery;
    private Header header;
    private Instructions starting;
    private Level level;
    private Pausing pausing;
    private Random random;
    private Tile[][] tiles;
    private TextureAtlas ui;
    private TextureAtlas frames;
    private TextureRegion background;
    /**
     * Holds the two tiles of the latest match. selected is cleared at once, so update reads their
     * coordinates from here when it shifts the board after the line animation.
     */
    private ArrayList<Tile> lastMatched;
    /**
     * Holds the tiles that isMatched has collected for the pair being checked, in the order it
     * scans the board.
     */
    private ArrayList<Tile> selected;
    private OrthographicCamera camera = new OrthographicCamera();
    /**
     * All touch and draw coordinates in this class use this 1280 by 800 virtual space. The fit
     * viewport letterboxes it on screens with another aspect ratio.
     */
    private Viewport viewport = new FitViewport(1280.0F, 800.0F, this.camera);
    /**
     * Row or column index that a boost of code 5 rearranges. rowOrCol decides which of the two it
     * is.
     */
    private int order;
    private int pair;
    /**
     * Points per scoring unit. The game mode sets it in the constructor, and it scales match,
     * boost and end-of-level points.
     */
    private int point;
    private int hints;
    private int score;
    /**
     * Seconds left in the level. It counts down in update, and the level is lost when it reaches
     * zero.
     */
    private float timer;
    private boolean boosted;
    private boolean collected;
    /**
     * Set by boost 6. After that, each later match scores one extra point value.
     */
    private boolean combo;
    private boolean completed;
    /**
     * Set by boost 8. After that, matches no longer shift the remaining tiles.
     */
    private boolean frozen;
    private boolean hinted;
    private boolean matched;
    private boolean paused;
    /**
     * When true the boost targets a row, otherwise a column.
     */
    private boolean rowOrCol;
    private boolean started;

    /**
     * The game's asset manager must already hold both atlases. libGDX AssetManager.get throws if
     * an asset was not loaded.
     */
    public Play(AnimalConnect game, int levelNum) {
        this.game = game;
        this.level = new Level(levelNum);
        this.viewport.apply();
        // Centering the camera puts world point (0,0) at the bottom-left corner, which the fixed
        // button and board positions assume.
        this.camera.position.set(this.camera.viewportWidth / 2.0F, this.camera.viewportHeight / 2.0F, 0.0F);
        this.ui = game.asset.getManager().get("gfx/ui.pack", TextureAtlas.class);
        this.frames = game.asset.getManager().get("gfx/frames.pack", TextureAtlas.class);
        this.background = this.frames.findRegion("background");
        // This is the only texture the screen creates itself, so it is the only one dispose frees.
        // The atlases stay owned by the asset manager.
        this.bgs = new Texture(Gdx.files.internal("gfx/bgs.png"));
        this.btcoin = new Button(210.0F, 715.0F, 85.0F, 85.0F, this.ui.findRegion("coin"), this.ui.findRegion("coin"));
        this.bthint = new Button(1000.0F, 690.0F, 93.0F, 98.0F, this.ui.findRegion("bthint"), this.ui.findRegion("bthint"));
        this.btpause = new Button(1118.0F, 690.0F, 93.0F, 98.0F, this.ui.findRegion("btpause"), this.ui.findRegion("btpause"));
        this.header = new Header(game.asset);
        this.board = new Board(game.asset, new Vector2(28.0F, 30.0F), new Vector2(1224.0F, 640.0F), this.level);
        this.pausing = new Pausing(game);
        this.gallery = new Gallery(game);
        this.starting = new Instructions(game);
        this.random = new Random();
        // The board and this screen share this array, so the board's changes to tiles are seen
        // directly here.
        this.tiles = this.board.getTiles();
        this.selected = new ArrayList<>();
        this.lastMatched = new ArrayList<>();
        this.hints = this.level.getHint();
        this.timer = this.level.getTime();
        // Game mode changes the starting time and the point value. Mode 1 adds 30 seconds with 10
        // points, mode 2 keeps the level time with 15, and mode 3 removes 30 seconds with 20. Any
        // other mode leaves point at 0 and the timer unchanged. getTime must apply the same time
        // adjustment.
        switch (game.stored.getMode()) {
            case 1:
                this.timer += 30.0F;
                this.point = 10;
                break;
            case 2:
                this.point = 15;
                break;
            case 3:
                this.timer -= 30.0F;
                this.point = 20;
        }

        this.order = 0;
        this.bscore = 0;
        this.btime = 0;
        this.stars = 0;
        this.bonus = 0;
        this.pair = 0;
        this.score = 0;
        this.collected = false;
        this.frozen = false;
        this.combo = false;
        this.matched = false;
        this.rowOrCol = false;
        this.completed = false;
        this.boosted = false;
        this.hinted = false;
        this.paused = false;
        this.started = false;
    }

    public void handler() {
        // While a level is running, back closes the open dialog, checked in the order pause, hint,
        // boost, gallery. With no dialog open it pauses the game. Before the start or after the
        // end it leaves for the level list instead.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) {
            if (this.started && !this.completed) {
                if (this.paused) {
                    this.paused = false;
                } else if (this.hinted) {
                    this.hinted = false;
                } else if (this.boosted) {
                    this.boosted = false;
                } else if (this.collected) {
                    this.collected = false;
                } else {
                    this.paused = true;
                }
            } else {
                this.game.setScreen(new Levels(this.game));
                this.dispose();
            }
        }

        if (Gdx.input.justTouched()) {
            // Maps screen pixels to world units by removing the letterbox gutter and scaling. On a
            // 1920 by 1080 screen the fitted world is 1728 wide with a 96-pixel left gutter, so a
            // touch at x 1056 becomes (1056-96)*1280/1728, about 711.
            float x = Gdx.input.getX() - this.viewport.getLeftGutterWidth();
            x *= this.camera.viewportWidth / (Gdx.graphics.getWidth() - this.viewport.getLeftGutterWidth() * 2.0F);
            // libGDX touch y grows downward, so it is flipped against the screen height before the
            // bottom gutter is removed.
            float y = Gdx.graphics.getHeight() - Gdx.input.getY() - this.viewport.getBottomGutterHeight();
            y *= this.camera.viewportHeight / (Gdx.graphics.getHeight() - this.viewport.getBottomGutterHeight() * 2.0F);
            // Only one target takes a tap. The order is hint dialog, gallery, pause dialog, boost
            // dialog, result dialog, then the pause button, the hint button and last the board.
            if (this.started) {
                if (this.hinted) {
                    if (this.hint.handler(x, y) >= 0) {
                        this.hinted = false;
                    }
                } else if (this.collected) {
                    this.gallery.handler(x, y);
                    // The gallery stays open only while it reports itself visible.
                    this.collected = this.gallery.isVisible();
                } else if (this.paused) {
                    // Pause results 0 and 1 resume play, 2 restarts this level on a fresh screen,
                    // and 3 returns to the menu. Any other result, such as a miss, changes
                    // nothing.
                    switch(this.pausing.handler(x, y)) {
                        case 0:
                        case 1:
                            this.paused = false;
                            break;
                        case 2:
                            this.game.setScreen(new Play(this.game, this.level.getLevel()));
                            this.dispose();
                            break;
                        case 3:
                            this.game.setScreen(new Menu(this.game));
                            this.dispose();
                    }
                } else if (this.boosted) {
                    // A result of 0 or more means the boost was accepted, so its effect is applied
                    // at once. Achievement ids follow the bonus code, except gem codes, which use
                    // one less. Code 12, for example, unlocks 11.
                    if (this.boost.handler(x, y) >= 0) {
                        this.playBoost();
                        this.boosted = false;
                        if( game.connector != null){
                            if(this.bonus < 10)
                                game.connector.unlockAchievement(this.bonus);
                            else
                                game.connector.unlockAchievement(this.bonus-1);
                        }
                    }
                } else if (this.completed) {
                    // Result 0 goes to the level list, 1 to the next level, 2 replays this level
                    // and 3 goes to the menu. In each case an interstitial is requested when the
                    // connector exists and ads are not disabled.
                    switch(this.complete.handler(x, y)) {
                        case 0:
                            this.game.setScreen(new Levels(this.game));
                            if(game.connector != null && !game.stored.hasNoADs()){
                                game.connector.showOrLoadInterstitialAds();
                            }
                            this.dispose();
                            break;
                        case 1:
                            // The next level opens only below level 990. At 990 this screen stays
                            // active, but the interstitial is still requested.
                            if (this.level.getLevel() < 990) {
                                game.setScreen(new Play(game, this.level.getLevel() + 1));
                                this.dispose();
                            }
                            if(game.connector != null && !game.stored.hasNoADs()){
                                game.connector.showOrLoadInterstitialAds();
                            }
                            break;
                        case 2:
                            this.game.setScreen(new Play(this.game, this.level.getLevel()));
                            if(game.connector != null && !game.stored.hasNoADs()){
                                game.connector.showOrLoadInterstitialAds();
                            }
                            this.dispose();
                            break;
                        case 3:
                            this.game.setScreen(new Menu(this.game));
                            if(game.connector != null && !game.stored.hasNoADs()){
                                game.connector.showOrLoadInterstitialAds();
                            }
                            this.dispose();
                    }
                } else if (this.btpause.contain(x, y)) {
                    this.paused = true;

                    Message message = new Message();
                    message.what = 4;

                    AndroidLauncher.handler.sendMessage(message);
                } else if (this.bthint.contain(x, y)) {
                    // With no hints left, a hint dialog opens with its flag set to true. If the
                    // cooldown has finished, the board shows a hint, the cooldown restarts and one
                    // hint is used. Otherwise a hint dialog opens with its flag set to false while
                    // the cooldown is still running.
                    if (this.hints <= 0) {
                        this.hint = new Hint(this.game, this.header.getRemainTime(), true);
                        this.hinted = true;
                    } else if (this.header.isCoolDowned()) {
                        this.board.showHint();
                        this.header.resetCoolDown();
                        --this.hints;
                    } else {
                        this.hint = new Hint(this.game, this.header.getRemainTime(), false);
                        this.hinted = true;
                    }
                } else {
                    // Every tile under the touch point is checked, because the loop does not stop
                    // at the first hit. A tap only marks a tile as selected. The next call to
                    // isMatched then pairs the marked tiles.
                    for(int row = 0; row < this.level.getRow(); ++row) {
                        for(int col = 0; col < this.level.getColumn(); ++col) {
                            if (this.tiles[row][col].contain(x, y) && this.tiles[row][col].isVisible()) {
                                // A tile with a value of zero or less is hidden on tap instead of
                                // being selected.
                                if (this.tiles[row][col].getValue() <= 0) {
                                    this.tiles[row][col].setVisible(false);
                                } else {
                                    if (this.game.stored.hasSound()) {
                                        this.game.audio.playSound("sfx/click.mp3", 0.5F);
                                    }

                                    this.tiles[row][col].setSelected(true);
                                    this.tiles[row][col].setFlipped(true);

                                    // After three stored positions, the fourth tap clears both
                                    // lists and starts again with its own position.
                                    if(bombX.size() >= 3){
                                        bombX.clear();
                                        bombY.clear();

                                        bombX.add(this.tiles[row][col].getPosition().x - 100);
                                        bombY.add(this.tiles[row][col].getPosition().y - 100);
                                    } else {

                                        bombX.add(this.tiles[row][col].getPosition().x - 100);
                                        bombY.add(this.tiles[row][col].getPosition().y - 100);
                                    }

                                    System.out.println("====>>FirstX===>>" + this.tiles[row][col].getPosition().x  + "=======>>SecondY===>>" + this.tiles[row][col].getPosition().y);

                                    // Selecting a tile removes any hint highlight from it.
                                    this.tiles[row][col].setHinted(false);
                                }
                            }
                        }
                    }
                }
            } else {
                // Before the level starts, every tap goes to the instructions dialog, and a result
                // of 0 or more starts play.
                if (this.starting.handler(x, y) >= 0) {
                    this.started = true;
                }
            }
        }

    }

    /**
     * The board and the line animation update even while paused or showing a dialog. Game rules,
     * the timer and scoring advance only during active play with no dialog open.
     */
    public void update(float delta) {
        this.camera.update();
        this.board.update(delta);
        if (this.matched) {
            this.drawer.update(delta);
        }

        if (this.started && !this.completed && !this.paused && !this.hinted && !this.collected) {
            // While a boost dialog is open, only the dialog animates. The level timer and the
            // header stay frozen.
            if (this.boosted) {
                this.boost.update(delta);

            } else {
                this.header.update(delta, this.score, this.timer, this.hints);
                // Once the half-second line animation set in isMatched runs out, the board
                // collapses around the two matched tiles. Coordinate x serves as the row index and
                // y as the column index.
                if (this.matched && this.drawer.getTimer() <= 0.0F) {
                    if (!this.frozen) {
                        // Direction 0 rearranges both tiles' columns, 10 rearranges both tiles'
                        // rows, and 2 to 9 pull or push tiles between the two coordinates. Any
                        // other direction leaves the board as it is.
                        switch(this.level.getDirection()) {
                            case 0:
                                this.board.reArrangeColumn((int)this.lastMatched.get(0).getCoordinate().y);
                                this.board.reArrangeColumn((int)this.lastMatched.get(1).getCoordinate().y);
                                break;
                            case 2:
                                this.board.pullLeft((int)this.lastMatched.get(0).getCoordinate().x, (int)this.lastMatched.get(1).getCoordinate().x, this.level.getColumn());
                                break;
                            case 3:
                                this.board.pullRight((int)this.lastMatched.get(0).getCoordinate().x, (int)this.lastMatched.get(1).getCoordinate().x, this.level.getColumn());
                                break;
                            case 4:
                                this.board.pullTop((int)this.lastMatched.get(0).getCoordinate().y, (int)this.lastMatched.get(1).getCoordinate().y, this.level.getRow());
                                break;
                            case 5:
                                this.board.pullBottom((int)this.lastMatched.get(0).getCoordinate().y, (int)this.lastMatched.get(1).getCoordinate().y, this.level.getRow());
                                break;
                            case 6:
                                this.board.pullHorizon((int)this.lastMatched.get(0).getCoordinate().x, (int)this.lastMatched.get(1).getCoordinate().x, (int)this.lastMatched.get(0).getCoordinate().y, (int)this.lastMatched.get(1).getCoordinate().y);
                                break;
                            case 7:
                                this.board.pushHorizon((int)this.lastMatched.get(0).getCoordinate().x, (int)this.lastMatched.get(1).getCoordinate().x, (int)this.lastMatched.get(0).getCoordinate().y, (int)this.lastMatched.get(1).getCoordinate().y);
                                break;
                            case 8:
                                this.board.pullVertical((int)this.lastMatched.get(0).getCoordinate().x, (int)this.lastMatched.get(1).getCoordinate().x, (int)this.lastMatched.get(0).getCoordinate().y, (int)this.lastMatched.get(1).getCoordinate().y);
                                break;
                            case 9:
                                this.board.pushVertical((int)this.lastMatched.get(0).getCoordinate().x, (int)this.lastMatched.get(1).getCoordinate().x, (int)this.lastMatched.get(0).getCoordinate().y, (int)this.lastMatched.get(1).getCoordinate().y);
                                break;
                            case 10:
                                this.board.reArrangeRow((int)this.lastMatched.get(0).getCoordinate().x);
                                this.board.reArrangeRow((int)this.lastMatched.get(1).getCoordinate().x);
                        }
                    }

                    // Ending the match here lets the next tap start a new pair. checkingBoard then
                    // runs on the shifted board.
                    this.matched = false;
                    Iterator<Tile> iterator = this.selected.iterator();

                    while(iterator.hasNext()) {
                        Tile tmp = iterator.next();
                        tmp.setSelected(false);
                        tmp.setFlipped(false);

                        bombX.clear();
                        bombY.clear();

                    }

                    this.selected.clear();
                    this.pair = 0;
                    this.board.checkingBoard();
                }

                // A win is checked before any new pair in the same frame. Once the timer is no
                // longer positive, gameOver runs and sets completed, so this whole block stops
                // running.
                if (this.timer > 0.0F) {
                    this.timer -= delta;
                    if (this.board.isFinished()) {
                        this.winning();
                    } else {
                        this.isMatched();
                    }
                } else {
                    this.gameOver();
                }
            }
        }

    }

    /**
     * Input is handled before the update so a tap takes effect in the same frame. Drawing then
     * goes from back to front.
     */
    public void render(float delta) {
        this.handler();
        this.update(delta);
        Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.game.batch.begin();
        // Whenever a dialog is showing, everything drawn afterwards is tinted to 60 percent alpha.
        if (!this.started || this.paused || this.hinted || this.boosted || this.completed || this.collected) {
            this.game.batch.setColor(1.0F, 1.0F, 1.0F, 0.6F);
        }

        this.game.batch.draw(this.background, 0.0F, 0.0F, 1280.0F, 800.0F);
        this.game.batch.draw(this.bgs, 0.0F, 0.0F, 1280.0F, 830.0F);
        this.board.render(this.game.batch);
        this.header.render(this.game.batch);
        this.btcoin.render(this.game.batch);
        this.bthint.render(this.game.batch);
        this.btpause.render(this.game.batch);
        if (this.matched) {
            this.drawer.render(this.game.batch);
        }

        // Only one dialog is drawn. The order is instructions, pause, hint, boost, gallery, then
        // result.
        if (!this.started) {
            this.starting.render(this.game.batch);
        } else if (this.paused) {
            this.pausing.render(this.game.batch);
        } else if (this.hinted) {
            this.hint.render(this.game.batch);
        } else if (this.boosted) {
            this.boost.render(this.game.batch);
        } else if (this.collected) {
            this.gallery.render(this.game.batch);
        } else if (this.completed) {
            this.complete.render(this.game.batch);
        }

        this.game.batch.end();
    }

    public void resize(int width, int height) {
        this.viewport.update(width, height);
    }

    /**
     * When the app is paused by the system, the game pauses only if no other dialog is over the
     * board. Music stops in every case.
     */
    public void pause() {
        if (this.started && !this.boosted && !this.hinted && !this.completed && !this.collected) {
            this.paused = true;
        }

        if (this.game.stored.hasMusic()) {
            this.game.audio.playMusic(false, 0.0F);
        }

    }

    /**
     * Music restarts here, but the game stays paused until the player closes the pause dialog.
     */
    public void resume() {
        if (this.game.stored.hasMusic()) {
            this.game.audio.playMusic(true, 0.5F);
        }

    }

    public void show() {
    }

    public void hide() {
    }

    public void dispose() {
        this.bgs.dispose();
    }

    /**
     * btime is a tenth of the level time, cut to a whole number. bscore is point times a random
     * value from max to 2*max-1, where max is a tenth of the tile count. For example, on an 8 by
     * 10 board with point 15, max is 8 and bscore falls between 120 and 225. nextInt needs max of
     * at least 1, so the board must have 10 or more tiles.
     */
    private void genBoost() {
        this.btime = (int)(this.level.getTime() / 10.0F);
        int max = this.level.getColumn() * this.level.getRow() / 10;
        this.bscore = this.point * (this.random.nextInt(max) + max);
        this.rowOrCol = this.random.nextBoolean();
        // Direction 10 forces a column target and direction 0 forces a row target. Otherwise the
        // random choice stands.
        if (this.level.getDirection() == 10) {
            this.rowOrCol = false;
        } else if (this.level.getDirection() == 0) {
            this.rowOrCol = true;
        }

        // order must be a valid index for the chosen axis, so the random draw is bounded by the
        // row or column count.
        if (this.rowOrCol) {
            this.order = this.random.nextInt(this.level.getRow());
        } else {
            this.order = this.random.nextInt(this.level.getColumn());
        }

        System.out.println("=====>>>BONUS===>>" + this.bonus);
        // A bonus of 4 is turned into 2, the score boost, before the dialog and playBoost read it.
        if(this.bonus == 4){
            this.bonus = 2;
        }

        // The extra-hint amount given to the dialog is the level's extra hints minus its base
        // hints. Case 3 of playBoost adds the same amount.
        this.boost = new Boost(this.game, this.bonus, this.btime, this.bscore, this.level.getExtraHint() - this.level.getHint(), this.rowOrCol, this.order);
    }

    private void playBoost() {
        if (this.game.stored.hasSound()) {
            this.game.audio.playSound("sfx/boost.mp3", 1.0F);
        }

        // Codes below 10 apply one effect and return. Codes of 10 and above fall through to the
        // gem reward below. A code with no case, such as 0 or 9, does nothing.
        if (this.bonus < 10) {
            search:
            switch(this.bonus) {
                case 1:
                    this.timer += this.btime;
                    break;
                case 2:
                    this.score += this.bscore;
                    break;
                case 3:
                    // As well as adding the extra hints, this sets the hint cooldown to 8 seconds.
                    this.hints += this.level.getExtraHint() - this.level.getHint();
                    this.header.setCoolDownTime(8.0F);
                    break;
                case 4:
                    // Finds the first pair of visible tiles, in row-major order, that have equal
                    // positive values and can be joined by Functions.checkTwoPoints. Any current
                    // selection is cleared and those two tiles are marked instead, so the next
                    // isMatched scan matches them as if they had been tapped.
                    if (!this.board.isFinished()) {
                        for(int tmpRow = 0; tmpRow < this.level.getRow(); ++tmpRow) {
                            for(int tmpCol = 0; tmpCol < this.level.getColumn(); ++tmpCol) {
                                if (this.tiles[tmpRow][tmpCol].isVisible() && this.tiles[tmpRow][tmpCol].getValue() > 0) {
                                    for(int row = 0; row < this.level.getRow(); ++row) {
                                        for(int col = 0; col < this.level.getColumn(); ++col) {
                                            // equals keeps a tile from being paired with itself.
                                            if (this.tiles[row][col].isVisible() && this.tiles[row][col].getValue() == this.tiles[tmpRow][tmpCol].getValue() && !this.tiles[row][col].equals(this.tiles[tmpRow][tmpCol])) {
                                                this.lines = Functions.checkTwoPoints(this.tiles[tmpRow][tmpCol].getCoordinate(), this.tiles[row][col].getCoordinate(), this.tiles, this.level);
                                                if (this.lines != null) {
                                                    Iterator<Tile> iterator = this.selected.iterator();

                                                    while(iterator.hasNext()) {
                                                        Tile tmp = iterator.next();
                                                        tmp.setSelected(false);
                                                        tmp.setFlipped(false);

                                                        bombX.clear();
                                                        bombY.clear();
                                                    }

                                                    this.selected.clear();
                                                    this.pair = 0;
                                                    this.tiles[tmpRow][tmpCol].setFlipped(true);
                                                    this.tiles[tmpRow][tmpCol].setSelected(true);
                                                    this.tiles[row][col].setFlipped(true);
                                                    this.tiles[row][col].setSelected(true);
                                                    // The labeled break leaves all four loops and the
                                                    // switch once one pair is marked.
                                                    break search;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                case 5:
                    if (this.rowOrCol) {
                        this.board.reArrangeRow(this.order);
                    } else {
                        this.board.reArrangeColumn(this.order);
                    }
                    break;
                case 6:
                    this.combo = true;
                    break;
                case 7:
                    this.board.reArrange();
                    break;
                case 8:
                    this.frozen = true;
                    break;
            }

            return;
        }

        // The Gem is built only to read the color of gem index bonus minus 10. Blue adds 500,
        // violet doubles the score, green adds 1000 and any other color triples it. For example, a
        // score of 400 with violet becomes 800.
        Gem gem = new Gem(this.game.asset, new Vector2(0.0F, 0.0F), new Vector2(0.0F, 0.0F), this.bonus - 10);
        switch(gem.getColor()) {
            case BLUE:
                this.score += 500;
                break;
            case VIOLET:
                this.score *= 2;
                break;
            case GREEN:
                this.score += 1000;
                break;
            default:
                this.score *= 3;
        }

        // Records the gem by storing 1 for this gem index.
        this.game.stored.setGem(this.bonus - 10, 1);
    }

    private void unlockLevel() {
        // A negative stored value for the next level counts as locked, and it is raised to 0.
        // Level 990 has no successor.
        if (this.level.getLevel() < 990 && this.game.stored.getLevel(this.level.getLevel() + 1) < 0) {
            this.game.stored.setLevel(this.level.getLevel() + 1, 0);
        }

        // Stars and best score are only ever raised, so a weaker replay keeps the earlier record.
        if (this.game.stored.getLevel(this.level.getLevel()) < this.stars) {
            this.game.stored.setLevel(this.level.getLevel(), this.stars);
        }

        if (this.game.stored.getScore(this.level.getLevel()) < this.score) {
            this.game.stored.setScore(this.level.getLevel(), this.score);
            long total = 0L;

            // The total sums the best scores of levels 1 to 990. It is recomputed only when this
            // level's best improves, then submitted. Only the highest threshold reached unlocks an
            // achievement. A total of 250000, for example, unlocks 45.
            for(int i = 1; i <= 990; ++i) {
                total += this.game.stored.getScore(i);
            }

            if(game.connector != null) {
                game.connector.submitScore(total);

                if (total >= 2000000 )
                {
                    game.connector.unlockAchievement(52);
                } else if (total >= 1500000 )
                {
                    game.connector.unlockAchievement(51);
                } else if (total >= 1200000 )
                {
                    game.connector.unlockAchievement(50);
                } else if (total >= 1000000 )
                {
                    game.connector.unlockAchievement(49);
                } else if (total >= 800000 )
                {
                    game.connector.unlockAchievement(48);
                } else if (total >= 600000 )
                {
                    game.connector.unlockAchievement(47);
                } else if (total >= 400000 )
                {
                    game.connector.unlockAchievement(46);
                } else if (total >= 200000 )
                {
                    game.connector.unlockAchievement(45);
                } else if (total >= 100000 )
                {
                    game.connector.unlockAchievement(44);
                } else if (total >= 50000 )
                {
                    game.connector.unlockAchievement(43);
                } else if (total >= 20000 )
                {
                    game.connector.unlockAchievement(42);
                } else if (total >= 10000 )
                {
                    game.connector.unlockAchievement(41);
                }
            }
        }

        // Milestone achievements are unlocked when a listed level is cleared, and this runs on
        // every win of that level.
        if(game.connector != null) {
            if (this.level.getLevel() == 20)
                game.connector.unlockAchievement(29);
            else if (this.level.getLevel() == 50)
                game.connector.unlockAchievement(30);
            else if (this.level.getLevel() == 100)
                game.connector.unlockAchievement(31);
            else if (this.level.getLevel() == 200)
                game.connector.unlockAchievement(32);
            else if (this.level.getLevel() == 300)
                game.connector.unlockAchievement(33);
            else if (this.level.getLevel() == 400)
                game.connector.unlockAchievement(34);
            else if (this.level.getLevel() == 500)
                game.connector.unlockAchievement(35);
            else if (this.level.getLevel() == 600)
                game.connector.unlockAchievement(36);
            else if (this.level.getLevel() == 700)
                game.connector.unlockAchievement(37);
            else if (this.level.getLevel() == 800)
                game.connector.unlockAchievement(38);
            else if (this.level.getLevel() == 900)
                game.connector.unlockAchievement(39);
            else if (this.level.getLevel() == 990)
                game.connector.unlockAchievement(40);
        }
    }

    /**
     * Stars start as round(4 times the time left divided by the starting time). For example, 60 of
     * 180 seconds gives round(1.33), which is 1. One more star comes from keeping at least half
     * the level's hints, with integer division, and another from scoring 12 or more per tile. The
     * total is capped at 3.
     */
    private void winning() {
        if (this.game.stored.hasSound()) {
            this.game.audio.playSound("sfx/winning.mp3", 1.0F);
        }

        this.stars = Math.round(this.timer * 4.0F / this.getTime());
        if (this.hints >= this.level.getHint() / 2) {
            ++this.stars;
        }

        if (this.score / (this.level.getRow() * this.level.getColumn()) >= 12.0F) {
            ++this.stars;
        }

        if (this.stars > 3) {
            this.stars = 3;
        }

        // End-of-level points are added after the stars are fixed, so they do not affect stars.
        // For example, 2 hints left with point 15 and 60 seconds left add 30 plus 15 times
        // round(7.5), which is 8, for a total of 150.
        this.score += this.hints * this.point;
        this.score += this.point * Math.round(this.timer / 8.0F);
        this.complete = new Complete(this.game, true, this.score, this.stars);
        this.completed = true;
        // Progress is saved only on a win. completed is already set, so update stops running.
        this.unlockLevel();
    }

    private void gameOver() {
        if (this.game.stored.hasSound()) {
            this.game.audio.playSound("sfx/gameover.mp3", 1.0F);
        }

        // A loss shows the result dialog with zero stars and saves no progress.
        this.complete = new Complete(this.game, false, this.score, 0);
        this.completed = true;
    }

    /**
     * Scans row-major for tiles that are selected, visible and not already collected, and adds
     * them one at a time. When the second one arrives, both get a 0.5-second timer. If their
     * values are equal and Functions.checkTwoPoints finds a path, the pair is matched and this
     * returns true. Otherwise both are deselected and dropped, and it returns false.
     */
    private boolean isMatched() {
        for(int row = 0; row < this.level.getRow(); ++row) {
            for(int col = 0; col < this.level.getColumn(); ++col) {
                if (this.tiles[row][col].isSelected() && this.tiles[row][col].isVisible() && !this.selected.contains(this.tiles[row][col])) {
                    if (this.pair >= 2) {
                        break;
                    }

                    this.selected.add(this.tiles[row][col]);
                    ++this.pair;
                    if (this.pair == 2) {
                        this.selected.get(0).setTimer(0.5F);
                        this.selected.get(1).setTimer(0.5F);
                        this.pair = 0;
                        if (this.selected.get(0).getValue() == this.selected.get(1).getValue()) {
                            this.lines = Functions.checkTwoPoints(this.selected.get(0).getCoordinate(), this.selected.get(1).getCoordinate(), this.tiles, this.level);
                            if (this.lines != null) {
                                // Matched tiles are hidden at once, while the line drawer keeps
                                // the connection visible for 0.5 seconds. update waits for that
                                // before shifting the board.
                                this.drawer = new Lines(this.game.asset, Functions.convertLines(this.lines, this.tiles, this.level));
                                this.drawer.setTimer(0.5F);
                                this.selected.get(0).setVisible(false);
                                this.selected.get(0).setHinted(false);
                                this.selected.get(1).setVisible(false);
                                this.selected.get(1).setHinted(false);
                                this.matched = true;
                                this.lastMatched.clear();
                                this.lastMatched.add(this.selected.get(0));
                                this.lastMatched.add(this.selected.get(1));
                                // Points are the number of line segments in the path times point,
                                // plus one point value with combo active. For example, 2 segments,
                                // point 10 and combo give 30.
                                this.score += Functions.countLines(this.lines) * this.point;
                                if (this.combo) {
                                    this.score += this.point;
                                }

                                // The first tile's bonus wins. If neither tile carries one, there
                                // is a small random chance of a gem bonus.
                                if (this.selected.get(0).getBonus() != 0) {
                                    this.bonus = this.selected.get(0).getBonus();
                                } else {
                                    this.bonus = this.selected.get(1).getBonus();
                                }

                                if (this.bonus == 0) {
                                    this.bonus = this.getRandomBonus();
                                }

                                // Any bonus opens the boost dialog. That pauses the timer until
                                // the player responds, and update holds the matched state until
                                // the animation ends.
                                if (this.bonus != 0) {
                                    this.genBoost();
                                    this.boosted = true;
                                }

                                this.selected.clear();
                                if (this.game.stored.hasSound()) {
                                    this.game.audio.playSound("sfx/match.mp3", 1.0F);
                                }

                                Message message = new Message();

                                message.what = 5;

                                AndroidLauncher.handler.sendMessage(message);

                                return true;
                            }
                        }

                        this.selected.get(0).setSelected(false);
                        this.selected.get(1).setSelected(false);
                        this.selected.clear();
                        return false;
                    }
                }
            }
        }

        return false;
    }

    // Rare chance of a gem bonus; gem bonuses are numbered from 10 upward.
    private int getRandomBonus() {
        // Each draw below 20 out of 20000, which is a 0.1 percent chance, maps to a code from 10
        // to 29. A draw of 7, for example, gives code 17, which is gem index 7.
        int tmp = this.random.nextInt(20000);
        if (tmp < 20) {
            return tmp + 10;
        } else {
            return 0;
        }
    }

    /**
     * Returns the level's starting time under the current mode, with the same adjustment the
     * constructor applies. winning divides by it when scoring stars. Unlisted modes use the plain
     * level time.
     */
    private float getTime() {
        float f;
        switch (this.game.stored.getMode()) {
            case 1:
                f = this.level.getTime() + 30.0F;
                break;
            case 2:
                f = this.level.getTime();
                break;
            case 3:
                f = this.level.getTime() - 30.0F;
                break;
            default:
                f = this.level.getTime();
        }

        return f;
    }
}
