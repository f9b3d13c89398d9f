package com.velrelix.board;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.velrelix.board.controller.Menu;
import com.velrelix.board.model.Asset;
import com.velrelix.board.model.Audio;
import com.velrelix.board.model.Stored;

/**
 * The game: owns what every screen shares, loads the assets and then opens the menu.
 */
public class AnimalConnect extends Game {
    /**
     * All set in create, not in the constructor, because the libGDX context is only ready there.
     */
    public Asset asset;
    public SpriteBatch batch;
    public Stored stored;
    public Audio audio;
    public Connector connector;

    public AnimalConnect(Connector connector) {
        this.connector = connector;
    }

    @Override
    public void create() {
        batch = new SpriteBatch();
        asset = new Asset();
        // Loading finishes later; render opens the menu only once isLoaded is true.
        asset.load();
        stored = new Stored(connector);
        audio = new Audio(asset);
        // The screens read Back themselves; just-pressed keys are only reported while a processor
        // is set.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        Gdx.input.setInputProcessor(new InputAdapter());
    }

    @Override
    public void render() {
        // The menu is opened once, on the first frame after loading ends. Until then no screen
        // exists and nothing renders.
        if (screen == null && asset.isLoaded()) {
            setScreen(new Menu(this));
        }
        super.render();
    }

    @Override
    public void dispose() {
        asset.dispose();
        batch.dispose();
    }
}
