/*
 * Shows the reward dialog for a single boost and reports which of its two buttons was tapped. The
 * constructor picks the artwork from the bonus code. Codes below 10 get a two-frame candy
 * animation, and codes of 10 or more get a Gem built from bonus minus 10. The constructor then
 * builds the caption text. The caller drives the dialog each frame with update, render and
 * handler, and acts on the returned code itself.
 */
package com.velrelix.board.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.velrelix.board.AnimalConnect;
import com.velrelix.board.view.Button;
import com.velrelix.board.view.Gem;

public class Boost {
    private AnimalConnect game;

    /**
     * Bonus code. Values below 10 select a candy boost from 1 to 8, and values of 10 or more
     * select a gem boost.
     */
    private int bonus;
    private int time;
    private int score;
    private int hint;
    /**
     * Zero-based row or column index. It is only shown in the text of bonus 5.
     */
    private int order;
    private boolean rowOrCol;

    private String text;

    private TextureAtlas ui;
    private BitmapFont font;

    private TextureAtlas frames;
    private TextureAtlas elements;

    private Array<TextureRegion> candies;
    private Animation<TextureRegion> animation;

    /**
     * Seconds of animation state time fed to the candy animation.
     */
    private float timer;

    private Button btboost;
    private Button btclose;

    private TextureRegion frame;

    private Gem gem;

    public Boost(AnimalConnect game, int bonus, int time, int score, int hint, boolean rowOrCol, int order){
        this.game = game;
        this.bonus = bonus;
        this.time = time;
        this.score = score;
        this.hint = hint;
        this.order = order;
        this.rowOrCol = rowOrCol;

        ui = game.asset.getManager().get("gfx/ui.pack", TextureAtlas.class);
        font = game.asset.getManager().get("font.fnt", BitmapFont.class);

        frames = game.asset.getManager().get("gfx/frames.pack", TextureAtlas.class);
        elements = game.asset.getManager().get("gfx/elements.pack", TextureAtlas.class);

        try {
            // Region names are built from the code, so bonus 3 looks up "candy3a" and "candy3b",
            // and the two frames alternate every 0.5 s.
            if(this.bonus < 10){
                candies = new Array<>();
                candies.add(elements.findRegion("candy" + String.valueOf(this.bonus) + "a"));
                candies.add(elements.findRegion("candy" + String.valueOf(this.bonus) + "b"));
                animation = new Animation<>(0.5f, candies);
            }
            else {
                // The gem index is offset by 10, so bonus 12 shows gem 2. genString reads this
                // gem's colour, which is why it runs after this block.
                gem = new Gem(game.asset, new Vector2(558,355), new Vector2(160,160), this.bonus - 10);
                gem.setBase(false);
            }
        }
        catch (Exception e){}

        genString();

        timer = 0;

        btboost = new Button(530,204,220,100,ui.findRegion("btboost"),ui.findRegion("btreward"));
        btclose = new Button(855,520,95,95,ui.findRegion("btclose"),ui.findRegion("btclose"));

        // gem bonuses show the reward variant of the boost button
        if(this.bonus >= 10) btboost.setFlipped(true);

        frame = frames.findRegion("framew");
    }

    public void update(float dt){
        // Adds frame time until the counter reaches 1000 s and then restarts it at 0. With looping
        // 0.5 s frames, the reset point falls on a full two-frame cycle.
        if(timer < 1000) timer += dt;
        else timer = 0;

        // Only gem boosts hold a Gem to advance. Candy boosts are animated purely from timer.
        if(bonus >= 10){
            gem.update(dt);
        }
    }

    /**
     * Returns 0 for close and 1 for the boost button. Close is tested first. Any other point
     * returns -1.
     */
    public int handler(float x, float y){
        if(btclose.contain(x,y)) return 0; else if(btboost.contain(x,y)) return 1;

        return -1;
    }

    public void render(SpriteBatch sb){
        sb.setColor(1,1,1,1);
        sb.draw(frame,340,130,600,540);

        font.setColor(Color.valueOf("FFF370"));
        font.draw(sb,"BOOST",480,665,350,Align.center,true);

        if(bonus < 10) sb.draw(animation.getKeyFrame(timer, true), 578,377,120,120);
        else gem.render(sb);

        // The font is shared through the asset manager, so its scale is shrunk for the caption and
        // restored to 1.0 afterwards. Bonus 5 gets a smaller size for its longer row or column
        // sentence.
        font.getData().setScale(0.8f);
        font.setColor(Color.valueOf("A03C12"));
        if (this.bonus == 5) font.getData().setScale(0.75f);
        font.draw(sb, text,440,364,420,Align.center,true);
        font.getData().setScale(1.0f);

        btboost.render(sb);
        btclose.render(sb);
    }

    /**
     * Fills text once at construction. Candy codes map to fixed sentences, some of which embed the
     * time, score or hint amounts. Gem codes pick a sentence from the gem colour, and any colour
     * other than blue, violet or green gets the triple-score line.
     */
    private void genString(){
        if(this.bonus < 10) {
            switch (this.bonus) {
                case 1:
                    text = "You have +" + String.valueOf(this.time) + " seconds";
                    break;
                case 2:
                    text = "You have +" + String.valueOf(this.score) + " points";
                    break;
                case 3:
                    text = "You have +" + String.valueOf(this.hint) + " hints ";
                    break;
                case 4:
                    text = "Auto-complete one pair";
                    break;
                case 5:
                    if(rowOrCol)
                        text = "Re-arrange " + genOrder(this.order) + " row ";
                    else text = "Re-arrange " + genOrder(this.order) + " column";
                    break;
                case 6:
                    text = genComboText();
                    break;
                case 7:
                    text = "Re-arrange the board ";
                    break;
                case 8:
                    text = "Stop the shuffle  ";
                    break;
            }
        }
        else{
            if(gem.getColor() == Gem.COLOR.BLUE) text = "+500 extra points";
            else if(gem.getColor() == Gem.COLOR.VIOLET) text = "Double x2 the score";
            else if(gem.getColor() == Gem.COLOR.GREEN) text = "+1000 extra points";
            else text = "Triple x3 the score";
        }
    }

    /**
     * Turns a zero-based index into a one-based ordinal. For example, 0 gives "1st", 2 gives
     * "3rd", and 3 takes the fallback to give "4th".
     */
    private String genOrder(int val){
        if(val == 0) return "1st";
        else if(val == 1) return "2nd";
        else if(val == 2) return "3rd";
        else return String.valueOf((val+1)) + "th";
    }

    /**
     * The combo reward shown depends on the stored game mode. Mode 1 gives +10, mode 2 gives +15,
     * and every other mode gives +20.
     */
    private String genComboText(){
        String s = "Combo ";

        switch (game.stored.getMode()){
            case 1: s += "+10 extra points"; break;
            case 2: s += "+15 extra points";break;
            default: s += "+20 extra points";
        }

        return s;
    }
}
