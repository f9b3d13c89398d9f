/*
 * Shows a hint notice. When over is set, it says the hints are used up. Otherwise it shows how
 * many seconds remain before the hint button is ready. Handler reports taps on close or play as
 * codes, and both values are fixed when the dialog is built.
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

import java.util.Locale;

public class Hint {
    private TextureAtlas ui;
    private BitmapFont font;

    private TextureAtlas frames;

    /**
     * Remaining seconds captured at construction. The dialog never counts it down, so a new Hint
     * is needed for a fresh value.
     */
    private float time;
    private boolean over;

    private Button btclose;
    private Button btplay;

    private TextureRegion frame;
    private TextureRegion hint;

    public Hint(AnimalConnect game, float time, boolean over){
        ui = game.asset.getManager().get("gfx/ui.pack", TextureAtlas.class);
        font = game.asset.getManager().get("font.fnt", BitmapFont.class);

        frames = game.asset.getManager().get("gfx/frames.pack", TextureAtlas.class);

        this.time = time;
        this.over = over;

        btclose = new Button(855,565,93,98,ui.findRegion("btclose"),ui.findRegion("btclose"));

        btplay = new Button(540,205,199,83,ui.findRegion("btplay"),ui.findRegion("btplay"));

        frame = frames.findRegion("framew");
        hint = ui.findRegion("hint");
    }

    /**
     * Returns 0 for close, 1 for play, or -1 when neither button contains the point.
     */
    public int handler(float x, float y){
        if(btclose.contain(x,y)) return 0;
        else if(btplay.contain(x,y)) return 1;

        return -1;
    }

    public void render(SpriteBatch sb){
            sb.setColor(1, 1, 1, 1);
            sb.draw(frame, 340, 130, 600, 540);

            font.setColor(Color.valueOf("FFF370"));
            font.draw(sb, "HINT", 480, 665, 350, Align.center, true);

            // The scale set in either branch stays on the shared font after this method returns.
            font.setColor(Color.valueOf("50270C"));
            if (over) {
                font.getData().setScale(0.93f);
                font.draw(sb, "Oops! You are run out of hint", 452, 460, 400, Align.center, true);
            } else {
                font.getData().setScale(0.9f);
                // Locale.ENGLISH keeps a dot as the decimal separator and %.2f rounds to two
                // places, so 3.456 is shown as "3.46s".
                font.draw(sb, "The hint button will be ready in " +
                        String.format(Locale.ENGLISH, "%.2f", time) + "s", 452, 460, 400, Align.center,true);
            }

            btplay.render(sb);
            btclose.render(sb);
    }
}
