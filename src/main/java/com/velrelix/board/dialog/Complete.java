/*
 * Shows the end-of-level dialog with a win or fail title, a star image chosen by star count and
 * the final score. It maps taps on its four buttons to result codes for the caller. Building the
 * dialog also posts a message with what = 1 to the launcher's static handler, so each construction
 * sends exactly one such message.
 */
package com.velrelix.board.dialog;

import android.os.Message;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.velrelix.board.AndroidLauncher;
import com.velrelix.board.AnimalConnect;
import com.velrelix.board.view.Button;

public class Complete {
    private boolean win;

    private int stars;
    private int scores;

    private TextureAtlas ui;
    private BitmapFont font;

    private TextureAtlas frames;
    private TextureRegion star;

    private Button btnext;private Button btmenu;
    private Button btclose;private Button btreset;

    private TextureRegion frame;

    public Complete(AnimalConnect game, boolean win, int scores, int stars){
        this.win = win;
        this.stars = stars;
        this.scores = scores;

        ui = game.asset.getManager().get("gfx/ui.pack", TextureAtlas.class);
        font = game.asset.getManager().get("font.fnt", BitmapFont.class);

        frames = game.asset.getManager().get("gfx/frames.pack", TextureAtlas.class);
        // The star artwork is picked by count, so 2 stars loads region "str2".
        star = frames.findRegion("str" + String.valueOf(stars));

        btnext = new Button(600,132,93,98,ui.findRegion("btstep"),ui.findRegion("btstep"));
        btmenu = new Button(720,132,93,98,ui.findRegion("btmenu"),ui.findRegion("btmenu"));
        btclose = new Button(848,600,93,98,ui.findRegion("btclose"),ui.findRegion("btclose"));

        btreset = new Button(480,132,93,98,ui.findRegion("btreset"),ui.findRegion("btreset"));

        frame = frames.findRegion("framew");

        // notify the Android launcher's handler
        Message message = new Message();
        message.what = 1;
        AndroidLauncher.handler.sendMessage(message);
    }

    /**
     * Returns 0 for close, 1 for next, 2 for reset and 3 for menu, or -1 for no button. Next is
     * only accepted on a win. On a loss, a tap on it falls through to the remaining checks.
     */
    public int handler(float x, float y){
        if(btclose.contain(x,y)) return 0;
        else if(btnext.contain(x,y) && win) return 1;
        else if(btreset.contain(x,y)) return 2;
        else if(btmenu.contain(x,y)) return 3;

        return -1;
    }

    public void render(SpriteBatch sb){
        sb.setColor(1,1,1,1);
        sb.draw(frame,345,45,600,680);

        font.setColor(Color.valueOf("FFF370"));
        if(win) font.draw(sb,"WINNER",480,710,350,Align.center,true);
        else font.draw(sb,"FAILED",480,710,350,Align.center,true);

        sb.draw(star,500,406,300,150);

        // The score is drawn at 1.5x, and the scale is put back to 1.0 because the font object is
        // shared.
        font.getData().setScale(1.5f);
        font.setColor(Color.valueOf("A03C12"));

        font.draw(sb,String.valueOf(scores),500,320,300,Align.center,true);
        font.getData().setScale(1.0f);

        // The next button is drawn even after a loss, but handler ignores it in that case.
        btnext.render(sb);

        btreset.render(sb);
        btmenu.render(sb);

        btclose.render(sb);
    }
}
