/*
 * Shows a game-mode picker that writes the chosen mode (1, 2 or 3) into game.stored and hides
 * itself. The caller shows it with setVisible(true) and routes taps to handler. The rendered
 * buttons reflect whatever mode is currently stored.
 */
package com.velrelix.board.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.velrelix.board.AnimalConnect;
import com.velrelix.board.view.Button;

public class Difficulty {

    private AnimalConnect game;

    private TextureAtlas ui;
    private TextureAtlas frames;
    private BitmapFont font;

    private TextureRegion title;
    private TextureRegion frame;

    private Button bthard;
    private Button bteasy;
    private Button btnormal;
    private Button btclose;

    /**
     * Starts false. Both render and isVisible depend on it, but handler does not check it, so the
     * caller must only forward taps while the dialog is visible.
     */
    private boolean visible;

    public Difficulty(AnimalConnect game){
        visible = false;
        this.game = game;

        ui = game.asset.getManager().get("gfx/ui.pack", TextureAtlas.class);
        frames = game.asset.getManager().get("gfx/frames.pack", TextureAtlas.class);
        font = game.asset.getManager().get("font.fnt", BitmapFont.class);

        title = ui.findRegion("difficult");
        frame = frames.findRegion("framew");

        bthard = new Button(492,229,344,100,ui.findRegion("hard"),ui.findRegion("hard"));
        bteasy = new Button(492,425,344,100,ui.findRegion("easy"),ui.findRegion("easy"));
        btnormal = new Button(492,327,344,100,ui.findRegion("normal"),ui.findRegion("normal"));

        btclose = new Button(855,565,93,98,ui.findRegion("btclose"),ui.findRegion("btclose"));
    }

    /**
     * Every button, including close, hides the dialog. Easy, normal and hard store modes 1, 2 and
     * 3 before hiding.
     */
    public void handler(float x, float y){
        if(btclose.contain(x,y)) visible = false;
        else if(bteasy.contain(x,y)) {game.stored.setMode(1); visible = false;}
        else if(btnormal.contain(x,y)) {game.stored.setMode(2); visible = false;}
        else if(bthard.contain(x,y)) {game.stored.setMode(3); visible = false;}
    }

    public void render(SpriteBatch sb){
        if(visible) {
            sb.setColor(1, 1, 1, 1);
            sb.draw(frame, 340, 130, 600, 540);

            font.setColor(Color.valueOf("FFF370"));
            font.draw(sb, "GAME MODE", 480, 665, 350, Align.center, true);

            btclose.render(sb);

            // The button for the stored mode is drawn last with 0.75 alpha to mark it as current.
            // Any mode other than 1 or 2 is shown as hard.
            if (game.stored.getMode() == 1) {
                btnormal.render(sb);
                bthard.render(sb);

                sb.setColor(1, 1, 1, 0.75f);
                bteasy.render(sb);
            } else if (game.stored.getMode() == 2) {
                bteasy.render(sb);
                bthard.render(sb);

                sb.setColor(1, 1, 1, 0.75f);
                btnormal.render(sb);
            } else {
                bteasy.render(sb);
                btnormal.render(sb);

                sb.setColor(1, 1, 1, 0.75f);
                bthard.render(sb);
            }

            // Restores full opacity so later drawing on the shared batch is not left translucent.
            sb.setColor(1,1,1,1);
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
