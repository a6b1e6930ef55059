/*
 * Draws the tile puzzle on each update. A time bar across the top strip shrinks and turns from
 * green to red over 60000 ms of model.elapsedTime. Below it, a 3x4 grid is cut from the puzzle
 * image following model.tiles. While the puzzle is unsolved, frames mark the cursor and the
 * selected cell. Once it is solved, a sprite advances one frame per 250 ms.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class PuzzleView extends Task {

	public PuzzleController model;
	public int cellWidth;
	public int cellHeight;
	public Image image;
	public long lastFlash = 0L;
	public boolean flashing;

	public PuzzleView(PuzzleController model, Image image) {
		this.model = model;
		this.image = image;
		// The top strip is width/10 high and the grid fills the rest. For example, a 240x320
		// screen gives a 24 px strip and cells of 80x74.
		this.cellWidth = Game.canvas.getWidth() / 3;
		this.cellHeight = (Game.canvas.getHeight() - Game.canvas.getWidth() / 10) / 4;
	}

	private void drawCellFrame(Graphics gr, int index) {
		
		// Index 7 is column 1, row 2: x = cellWidth, y = strip + 2 * cellHeight.
		int x = index % 3 * this.cellWidth;
		int y = Game.canvas.getWidth() / 10 + index / 3 * this.cellHeight;

		Rect cellRect = new Rect(x, y, this.cellWidth, this.cellHeight);

		int c = gr.getColor();

		// Corner brackets are filled black first, then 1 px inside in the caller's colour, which
		// leaves a one-pixel black outline.
		gr.setGrayScale(0);

		gr.fillRect(cellRect.left, cellRect.top, 16, 5);
		gr.fillRect(cellRect.getRight() - 16, cellRect.top, 16, 5);
		gr.fillRect(cellRect.left, cellRect.top, 5, 16);
		gr.fillRect(cellRect.getRight() - 5, cellRect.top, 5, 16);

		gr.fillRect(cellRect.left, cellRect.getBottom() - 16, 5, 16);
		gr.fillRect(cellRect.getRight() - 5, cellRect.getBottom() - 16, 5, 16);
		gr.fillRect(cellRect.left, cellRect.getBottom() - 5, 16, 5);
		gr.fillRect(cellRect.getRight() - 16, cellRect.getBottom() - 5, 16, 5);

		gr.setColor(c);

		gr.fillRect(cellRect.left + 1, cellRect.top + 1, 14, 3);
		gr.fillRect(cellRect.getRight() - 15, cellRect.top + 1, 14, 3);
		gr.fillRect(cellRect.left + 1, cellRect.top + 1, 3, 14);
		gr.fillRect(cellRect.getRight() - 4, cellRect.top + 1, 3, 14);

		gr.fillRect(cellRect.left + 1, cellRect.getBottom() - 15, 3, 14);
		gr.fillRect(cellRect.getRight() - 4, cellRect.getBottom() - 15, 3, 14);
		gr.fillRect(cellRect.left + 1, cellRect.getBottom() - 4, 14, 3);
		gr.fillRect(cellRect.getRight() - 15, cellRect.getBottom() - 4, 14, 3);
	}

	public final void update() {
		Graphics gr = Game.canvas.graphics;
		
		Image highBar = Game.resources.getImage(Resources.RESOURCE_28);
		Image corner = Game.resources.getImage(Resources.RESOURCE_29);
		
		int barStart = Game.canvas.getWidth() / 10;
		int barSpace = (Game.canvas.getWidth()) - barStart;
		
		// elapsedTime is measured against 60000; past that the bar width and the colour formula
		// leave their ranges.
		int timeBar = (barSpace * (60000 - model.elapsedTime)) / 60000;
		
		// Time bar shrinks and fades from green to red as the time runs out
		int used = 255 - 255 * (60000 - model.elapsedTime) / 60000;
		
		// For used below 128, red is used*2 and green stays 255; above that, red is 255 and green
		// falls. At 45000 ms, used = 255 - 63 = 192, giving green 127.
		gr.setColor((used < 128 ? used * 2 : 255), (used < 128 ? 255 : 255 - (used - 128) * 2), 0);
		
		gr.fillRect(barStart, 0, timeBar, Game.canvas.getWidth() / 10);
		
		gr.drawImage(highBar, 0, 0, 0);
		gr.drawImage(corner, 8, Game.canvas.getWidth() / 20, Graphics.VCENTER | Graphics.LEFT);
		
		Sprite sprite = Game.resources.getSprite(Resources.SPRITE_MAIN);
		
		sprite.setPosition(Game.canvas.getWidth() - sprite.getWidth() - 2, highBar.getHeight() + 2);
		
		long curTime = Game.clock.lastTime;
		
		// The flag is set here but consumed only when the solved sprite is painted.
		if(curTime - lastFlash > 250) {
			this.flashing = true;
			this.lastFlash = Game.clock.lastTime;
		}
		
		for(int i = 0; i < 12; i++) {
			int x = i % 3 * this.cellWidth;
			int y = Game.canvas.getWidth() / 10 + i / 3 * this.cellHeight;
			
			// The source region has no strip offset because the puzzle image starts at its own
			// top.
			int xr = model.tiles[i] % 3 * this.cellWidth;
			int yr = model.tiles[i] / 3 * this.cellHeight;
			
			// A tile value of -1 is drawn as a white empty cell.
			if(model.tiles[i] != -1) {
				gr.drawRegion(
					image,
					xr, yr, this.cellWidth, this.cellHeight,
					Sprite.TRANS_NONE, x, y,
					0
				);
			} else {
				gr.setColor(255, 255, 255);
				gr.fillRect(x, y, this.cellWidth, this.cellHeight);
			}
		}
		
		if(!model.isSolved()) {
			gr.setColor(182, 255, 109);
			this.drawCellFrame(gr, model.cursor);
			
			if(model.selected != -1) {
				gr.setColor(255, 0, 0);
				this.drawCellFrame(gr, model.selected);
			}
		}
		
		if(model.isSolved()) {
			if(this.flashing) {
				sprite.nextFrame();
				this.flashing = false;
			}
			
			sprite.paint(gr);
		}
	}

}
