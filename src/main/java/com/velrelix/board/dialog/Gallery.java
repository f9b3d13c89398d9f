/*
 * Shows a 4-by-5 grid of the 20 gems in a framed dialog with a close button. Gems with a stored
 * count of zero are hidden. The caller toggles visibility and forwards taps.
 */
package com.velrelix.board.dialog;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.velrelix.board.AnimalConnect;
import com.velrelix.board.view.Button;
import com.velrelix.board.view.Gem;

public class Gallery {
    /**
     * Indexed [row][column]. Gem number i*5 + j ties each cell to its stored count.
     */
    private Gem[][] gems = new Gem[4][5];

    private TextureRegion title;

    private TextureAtlas ui;
    private TextureAtlas frames;

    private TextureRegion frame;

    private Button btclose;

    private boolean visible;

    public Gallery(AnimalConnect game){
        ui = game.asset.getManager().get("gfx/ui.pack", TextureAtlas.class);
        frames = game.asset.getManager().get("gfx/frames.pack", TextureAtlas.class);

        frame = frames.findRegion("frameh");

        btclose = new Button(848,576,95,95,ui.findRegion("btclose"),ui.findRegion("btclose"));

        for(int i=0;i<4;i++){
            for(int j=0;j<5;j++){
                // The offsets grow downward from the top, and 800 minus the offset gives the y-up
                // position. Cell (0,0) lands at (419, 426), and cell (3,4) lands at (787, 150).
                gems[i][j] = new Gem(game.asset, new Vector2(419 + j*92,800 - (374 + i*92)),
                        new Vector2(92,92), i*5 + j);

                // Hidden state is read only here, so a gem collected later stays hidden until a
                // new Gallery is constructed.
                if(game.stored.getGem(i*5 + j) == 0) gems[i][j].setHidden(true);
            }
        }

        visible = false;
    }

    /**
     * Only the close button reacts, by hiding the dialog.
     */
    public void handler(float x, float y){
        if(btclose.contain(x,y)){
            visible = false;
        }
    }

    public void render(SpriteBatch sb){
        if(visible) {
            sb.setColor(1, 1, 1, 1);
            sb.draw(frame, 345, 45, 600, 680);

            btclose.render(sb);

            for(int i=0;i<4;i++){
                for(int j=0;j<5;j++){
                    gems[i][j].render(sb);
                }
            }
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
