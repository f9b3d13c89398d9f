/*
 * Shows a start dialog that pages through six screens. Page 0 offers start and help, pages 1 to 5
 * show one Block each with a caption, and the last page wraps back to page 0. The current page is
 * held as the single true entry in pages. Handler either returns a code to the caller or advances
 * that flag in place.
 */
package com.velrelix.board.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.velrelix.board.AnimalConnect;
import com.velrelix.board.view.Block;
import com.velrelix.board.view.Button;

public class Instructions {
    /**
     * Exactly one entry is expected to be true. Its index is the current page.
     */
    private boolean[] pages = new boolean[6];

    private TextureAtlas ui;
    private BitmapFont font;

    private TextureAtlas frames;

    private TextureRegion frame;
    private TextureRegion start;

    private Button btback;
    private Button btclose;
    private Button bthelp;
    private Button btnext;
    private Button btstart;

    private Block[] blocks;

    public Instructions(AnimalConnect game){
        ui = game.asset.getManager().get("gfx/ui.pack", TextureAtlas.class);
        font = game.asset.getManager().get("font.fnt", BitmapFont.class);

        frames = game.asset.getManager().get("gfx/frames.pack", TextureAtlas.class);

        frame = frames.findRegion("framew");

        start = ui.findRegion("start");

        // The back and next buttons share the same rectangle. They are never active on the same
        // page.
        btback = new Button(547,107,192,96,ui.findRegion("btback"),ui.findRegion("btback"));
        btclose = new Button(855,570,93,98,ui.findRegion("btclose"),ui.findRegion("btclose"));
        bthelp = new Button(470,155,344,108,ui.findRegion("btinstructions"),ui.findRegion("btinstructions"));
        btnext = new Button(547,107,192,96,ui.findRegion("btstep"),ui.findRegion("btstep"));
        btstart = new Button(470,270,344,108,ui.findRegion("btstartgame"),ui.findRegion("btstartgame"));

        // Every page is cleared first and only page 0 is set, so the dialog always opens on the
        // start screen.
        for(int i=0;i<6;i++){
            pages[i] = false;
        }

        pages[0] = true;

        blocks = new Block[5];

        blocks[0] = new Block(game.asset, Block.TYPE.A);
        blocks[1] = new Block(game.asset, Block.TYPE.B);
        blocks[2] = new Block(game.asset, Block.TYPE.C);
        blocks[3] = new Block(game.asset, Block.TYPE.D);
        blocks[4] = new Block(game.asset, Block.TYPE.E);
    }

    /**
     * Returns 0 for close, from any page, and 1 for start, only on page 0. Help and next advance
     * one page, back returns from page 5 to page 0, and all of these return -1.
     */
    public int handler(float x, float y){
        if(btclose.contain(x,y)) return 0;

        switch (getOrder()){
            case 0: if(btstart.contain(x,y)) return 1; if(bthelp.contain(x,y)) nextStep(); break;
            case 1: case 2: case 3: case 4: if(btnext.contain(x,y)) nextStep(); break;
            case 5: if(btback.contain(x,y)) nextStep(); break;
        }

        return -1;
    }

    public void render(SpriteBatch sb){
        sb.setColor(1,1,1,1);
        sb.draw(frame,345,95,600,580);

        font.setColor(Color.valueOf("FFF370"));
        font.draw(sb,"START",480,665,350,Align.center,true);

        btclose.render(sb);

        switch (getOrder()){
            case 0:
                btstart.render(sb);bthelp.render(sb);
                break;
            // Page n shows blocks[n - 1], so pages 1 to 5 map to block types A to E.
            case 1: btnext.render(sb); blocks[0].render(sb); break;
            case 2: btnext.render(sb); blocks[1].render(sb); break;
            case 3: btnext.render(sb); blocks[2].render(sb); break;
            case 4: btnext.render(sb); blocks[3].render(sb); break;
            case 5: btback.render(sb); blocks[4].render(sb); break;
        }

        drawText(sb,getOrder());
    }

    private void drawText(SpriteBatch sb, int order){
        font.setColor(Color.valueOf("50270C"));
        // Pages 1 and 2 share the "One line" caption, and pages 4 and 5 share "Three lines". The
        // scale set here stays on the shared font.
        switch (order){
            case 0: font.getData().setScale(0.95f);
                font.draw(sb,"Link two tiles within three lines",450,505,400,Align.center,true); break;
            case 1: case 2: font.getData().setScale(0.9f);
                font.draw(sb,"One line",445,543,400,Align.center,true); break;
            case 3: font.getData().setScale(0.9f);
                font.draw(sb,"Two lines",445,543,400,Align.center,true); break;
            case 4: case 5: font.getData().setScale(0.9f);
                font.draw(sb,"Three lines",447,543,400,Align.center,true); break;
        }
    }

    /**
     * Returns the first true page, or 0 if none is set.
     */
    private int getOrder(){
        for(int i=0;i<6;i++){
            if(pages[i]) return i;
        }

        return 0;
    }

    /**
     * Moves the true flag one step forward. From page 5 it wraps to page 0, so the sequence is 0,
     * 1, 2, 3, 4, 5 and then back to 0. The break stops the loop from advancing the flag it just
     * set.
     */
    private  void nextStep(){
        for(int i=0;i<6;i++){
            if(pages[i]) {
                if(i == 5) {pages[0] = true; pages[i] = false;}
                else {pages[i+1] = true; pages[i]=false;}
                break;
            }
        }
    }
}
