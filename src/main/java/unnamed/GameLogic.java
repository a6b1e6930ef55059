/*
 * Runs the story screen. On the first update it loads level and piece rows from text tables and
 * sizes a text box, then paginates the current text into boards. Each update reads the keys, and
 * keyHeld lets each press act only once. The keys page through boards, browse the pieces of a
 * solved level, follow a piece to its next level, or open and close the menu. Three levels swap
 * this logic and its renderer in the "game task" group for a tile puzzle. While exitRequested, won
 * or menuOpen is set, idleTicks counts up to 30, which drives boardX.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameLogic extends Logic {

	/**
	 * Set once a press has been acted on and cleared only when no key, primary or secondary input
	 * is held. loadData sets it so that a key still down from the previous screen is ignored.
	 */
	public boolean keyHeld = false;

	/**
	 * Level index (Integer) to MenuDef.
	 */
	public Hashtable levelsById;

	/**
	 * Piece id (Integer) to Slot, holding listed and unlisted pieces.
	 */
	public Hashtable piecesById;

	public MenuDef currentLevel;

	/**
	 * Output of paginate for the text now shown; boardIndex indexes its first dimension.
	 */
	public String[][] currentBoard;

	public int boardIndex;

	/**
	 * Set once the last board of the level text has been reached; FIRE does nothing until then.
	 */
	public boolean solved;

	/**
	 * True while the player browses the current level's pieces; pieceIndex picks the item whose
	 * text is shown.
	 */
	public boolean pieceSelected = false;

	public int pieceIndex = 0;

	public boolean won = false;
	public boolean exitRequested = false;

	public Rect boardArea;
	public Rect pageArea;

	public static final Integer START_LEVEL_ID = new Integer(0);

	public boolean menuOpen = false;
	/**
	 * Counts 50 ms waits while exit, win or menu is active, capped at 30.
	 */
	public int idleTicks = 0;

	public GameLogic() {
		this.levelsById = new Hashtable();
		this.piecesById = new Hashtable();
	}
	
	private boolean hasPieces() {
		// Without items, or when the first item's text id is -1, the level counts as having
		// no pieces.
		if(currentLevel.items.size() == 0) {
			return false;
		}
		
		Slot slot = (Slot)currentLevel.items.elementAt(0);
		
		if(slot.textId.intValue() == -1) {
			return false;
		}
		
		return true;
	}
	
	public final boolean isLastBoard() {
		return boardIndex == this.currentBoard.length - 1;
	}
	
	public final boolean isFirstBoard() {
		return boardIndex == 0;
	}
	
	public final boolean hasMultiplePieces() {
		return (pieceSelected && currentLevel.items.size() > 1);
	}
	
	public final boolean isBlocked() {
		// True whenever pieceSelected or solved is set; the three terms cover no other case.
		return (pieceSelected || (solved && !hasPieces()) || (solved && !pieceSelected));
	}
	
	private boolean idleLimitReached() {
		return idleTicks >= 30;
	}
	
	public final int boardX() {
		// x starts far right and reaches the centre at 30 ticks. For example, with width 240 and
		// 10 ticks: 120 + 20 * 8 = 280; at 30 or more ticks it stays at 120.
		boolean idleLimit = idleLimitReached();
		
		int x = Game.canvas.getWidth() / 2;
		
		if(!idleLimit) {
			x += ((30 - idleTicks) * (Game.canvas.getWidth() / 30));
		}
		
		return x;
	}

	private void loadData() {		
		String[][] levelRows = Game.textTable.getTable("n");
		String[][] pieceRows = Game.textTable.getTable("o");

		for(int i = 0; i < levelRows.length; i++) {
			MenuDef level = new MenuDef();

			// Row columns are index, text id and background image id.
			level.index = Integer.parseInt(levelRows[i][0]);
			level.textId = Integer.valueOf(levelRows[i][1]);
			level.imageId = Integer.valueOf(levelRows[i][2]);

			this.levelsById.put(new Integer(level.index), level);
		}

		// Piece columns are id, text id, owning level id, next level id and a listed flag (1 means
		// listed). Listed pieces are added to their level's items in table order, so their owning
		// level must already be in levelsById.
		for(int i = 0; i < pieceRows.length; i++) {
			Slot slot = new Slot();

			slot.id = Integer.valueOf(pieceRows[i][0]);
			slot.textId = Integer.valueOf(pieceRows[i][1]);
			slot.levelId = Integer.valueOf(pieceRows[i][2]);
			slot.nextLevelId = Integer.valueOf(pieceRows[i][3]);
			slot.listed = Integer.parseInt(pieceRows[i][4]) == 1;

			this.piecesById.put(slot.id, slot);
			
			if(slot.listed) {
				MenuDef level = (MenuDef)this.levelsById.get(slot.levelId);
				level.items.addElement(slot);
			}
		}
		
		Image scrollUp = Game.resources.getImage(Resources.IMAGE_ABOVE_BAR);
		Image scrollDown = Game.resources.getImage(Resources.IMAGE_BELOW_BAR);
		
		BitmapFont font = Game.resources.getFont(Resources.FONT_MAIN);
		
		// Defaults to three text lines and uses two on wide (320 px or more) or short (220 px or
		// less) screens. With lineHeight 14, three lines give a board height of 44.
		int lines = 3;
		
		if(Game.canvas.getWidth() >= 320) {
			lines = 2;
		}
		
		if(Game.canvas.getHeight() <= 220) {
			lines = 2;
		}
		
		boardArea = new Rect(0, 0, Game.canvas.getWidth() - 20, lines * font.lineHeight + 2);
		
		// The page box adds the two scroll images to the board height. It is anchored with
		// BOTTOM|LEFT at 18 px above the screen bottom.
		pageArea = new Rect(0, 0, Game.canvas.getWidth(), boardArea.height + scrollUp.getHeight() + scrollDown.getHeight());
		pageArea.align(0, Game.canvas.getHeight() - 18, Graphics.BOTTOM | Graphics.LEFT);
		
		// Places the board 10 px in from the left, directly under the up-scroll image at the top
		// of the page box.
		boardArea.align(10, pageArea.top + scrollUp.getHeight(), 0);

		this.currentLevel = (MenuDef)this.levelsById.get(START_LEVEL_ID);

		this.solved = false;
		this.currentBoard = Game.resources.getFont(Resources.FONT_MAIN).paginate(Game.resources.getString(currentLevel.textId), boardArea);
		this.boardIndex = 0;
		
		// A text that fits on one board counts as solved at once.
		if(this.isLastBoard()) {
			this.solved = true;
		}
		
		PuzzleRenderer view = new PuzzleRenderer();
		view.name = "game av";
		view.state = this;

		// Needs the "game task" scene to exist already, since the renderer is registered in its
		// task table.
		TaskGroup tasks = (TaskGroup)Game.sceneManager.scenes.get("game task");
		tasks.tasks.put(view.name, view);
		
		keyHeld = true;
	}

	public final void update() {
		if(!this.initialized) {
			loadData();
			
			this.initialized = true;
		}
		
		if(exitRequested || won || menuOpen) {
			// Spins until 50 ms have passed since Game.clock.lastTime, so 30 ticks take about 1.5
			// s of screen time.
			if(!idleLimitReached()) {				
				long curTime = System.currentTimeMillis();
				long delta = curTime - Game.clock.lastTime;
				
				while(delta < 50) {
					curTime = System.currentTimeMillis();
					delta = curTime - Game.clock.lastTime;
				}
				
				idleTicks++;			
			}
		}
		
		int keyStates = Game.canvas.getKeyStates();
		
		if(keyStates == 0 && Game.canvas.secondaryHeld == false && Game.canvas.primaryHeld == false) {
			keyHeld = false;
		}
		
		if((keyStates & GameCanvas.DOWN_PRESSED) != 0 && !keyHeld) {
			keyHeld = true;
			
			if(!isLastBoard()) {
				boardIndex++;
				
				// Reaching the last board marks the level solved, which enables FIRE.
				if(isLastBoard()) {
					if(!solved) {
						solved = true;
					}
				}
			}
		}

		if((keyStates & GameCanvas.UP_PRESSED) != 0 && !keyHeld) {
			keyHeld = true;

			boardIndex--;

			if(boardIndex < 0)
				boardIndex = 0;
		}

		// Left and right only cycle pieces while browsing and while no exit, win or menu is
		// active. The index wraps: with 3 items, left from 0 gives 2. An item with text id -1
		// leaves the previous text on screen.
		if((keyStates & GameCanvas.LEFT_PRESSED) != 0 && !keyHeld && !exitRequested && !won && !menuOpen) {
			keyHeld = true;
			
			if(pieceSelected) {
				pieceIndex--;
				
				if(pieceIndex < 0)
					pieceIndex = this.currentLevel.items.size() - 1;
					
				Slot item = (Slot)this.currentLevel.items.elementAt(pieceIndex);
					
				if(item.textId.intValue() != -1) {
					this.currentBoard = Game.resources.getFont(Resources.FONT_MAIN).paginate(Game.resources.getString(item.textId), boardArea);				
					this.boardIndex = 0;
				}
			}
		}
		
		if((keyStates & GameCanvas.RIGHT_PRESSED) != 0 && !keyHeld && !exitRequested && !won && !menuOpen) {
			keyHeld = true;
			
			if(pieceSelected) {
				pieceIndex++;
				
				if(pieceIndex >= this.currentLevel.items.size())
					pieceIndex = 0;
					
				Slot item = (Slot)this.currentLevel.items.elementAt(pieceIndex);
					
				if(item.textId.intValue() != -1) {
					this.currentBoard = Game.resources.getFont(Resources.FONT_MAIN).paginate(Game.resources.getString(item.textId), boardArea);				
					this.boardIndex = 0;
				}
			}
		}
		
		if((keyStates & GameCanvas.FIRE_PRESSED) != 0 && !keyHeld && !menuOpen) {
			keyHeld = true;
			
			// After an exit or win, FIRE leaves for the menu only once the 30 idle ticks have
			// passed.
			if((exitRequested || won) && idleLimitReached()) {
				Game.sceneManager.removeScene("game task");
				Game.sceneManager.scenes.put("menu task", new MenuTask());
				return;
			}
			
			boolean next = false;
			
			// On a solved level the first FIRE opens piece browsing at item 0. Otherwise it
			// follows the selected piece. If the first item has text id -1, FIRE follows item 0's
			// nextLevelId without browsing.
			if(solved && !exitRequested && !won && !menuOpen) {
				if(hasPieces() && !pieceSelected) {
					pieceSelected = true;

					pieceIndex = 0;

					Slot item = (Slot)this.currentLevel.items.elementAt(pieceIndex);

					this.currentBoard = Game.resources.getFont(Resources.FONT_MAIN).paginate(Game.resources.getString(item.textId), boardArea);
					this.boardIndex = 0;
				} else {
					next = true;
				}
			}
				
			if(next) {
				// Levels 36, 43 and 16 start the tile puzzle with images 14, 13 and 15. The puzzle
				// controller gets this logic and the current renderer. The text renderer and this
				// logic are removed from the GameTask under their names, and the puzzle pair is
				// added in their place.
				if(this.currentLevel.index == FIRST_PUZZLE_LEVEL_ID.intValue() || this.currentLevel.index == SECOND_PUZZLE_LEVEL_ID.intValue() || this.currentLevel.index == THIRD_PUZZLE_LEVEL_ID.intValue()) {
					Integer typeToLoad = null;
					
					if(this.currentLevel.index == FIRST_PUZZLE_LEVEL_ID.intValue())
						typeToLoad = new Integer(14);
				
					if(this.currentLevel.index == THIRD_PUZZLE_LEVEL_ID.intValue())
						typeToLoad = new Integer(15);
						
					if(this.currentLevel.index == SECOND_PUZZLE_LEVEL_ID.intValue())
						typeToLoad = new Integer(13);
					
					Image puzzleImage = Game.resources.getImage(typeToLoad);
					
					GameTask task = (GameTask)Game.sceneManager.scenes.get("game task");
					
					PuzzleRenderer av = (PuzzleRenderer)task.tasks.get("game av");
					
					PuzzleController logic = new PuzzleController(this, av);
					PuzzleView view = new PuzzleView(logic, puzzleImage);
					
					task.tasks.remove("game av");
					task.logics.remove("game logic");
					
					task.tasks.put("puzzle visual", view);
					task.logics.put("puzzle logic", logic);
				} else {
					Slot item = (Slot)this.currentLevel.items.elementAt(pieceIndex);
					
					// Following piece 33 or 47 removes it from level 30 or 37, so it cannot be
					// chosen there again.
					if(item.id.intValue() == PIECE_33.intValue()) {
						MenuDef level = (MenuDef)levelsById.get(LEVEL_30);
						level.items.removeElement(item);
					}
					
					if(item.id.intValue() == PIECE_47.intValue()) {
						MenuDef level = (MenuDef)levelsById.get(LEVEL_37);
						level.items.removeElement(item);
					}
					
					this.currentLevel = (MenuDef)this.levelsById.get(item.nextLevelId);
					this.currentBoard = Game.resources.getFont(Resources.FONT_MAIN).paginate(Game.resources.getString(this.currentLevel.textId), boardArea);
					this.boardIndex = 0;
					this.solved = false;
					this.pieceSelected = false;
					this.pieceIndex = 0;
				
					if(this.isLastBoard()) {
						this.solved = true;
					}
					
					// Arriving at level 38 replaces piece 43 with 44 in level 34. Arriving at
					// level 40 replaces piece 37 with 38 in level 31.
					if(currentLevel.index == LEVEL_38.intValue()) {
						MenuDef level = (MenuDef)levelsById.get(LEVEL_34);
						level.items.removeElement(piecesById.get(PIECE_43));
						level.items.addElement(piecesById.get(PIECE_44));
					}
					
					if(currentLevel.index == LEVEL_40.intValue()) {					
						MenuDef level = (MenuDef)levelsById.get(LEVEL_31);
						level.items.removeElement(piecesById.get(PIECE_37));
						level.items.addElement(piecesById.get(PIECE_38));
					}
					
					// Reaching one of these levels ends the game
					for(int k = 0; k < GameLogic.endingLevels.length; k++) {
						if(currentLevel.index == GameLogic.endingLevels[k]) {
							this.exitRequested = true;
						}
					}
				}
			}
		}

		if(Game.canvas.secondaryHeld && !keyHeld) {
			keyHeld = true;
			// The secondary input acts only while the menu is open, and then it leaves for the
			// menu scene.
			if(menuOpen) {
				Game.sceneManager.removeScene("game task");
				Game.sceneManager.scenes.put("menu task", new MenuTask());
			}
		}
		
		if(Game.canvas.primaryHeld && !keyHeld) {
			keyHeld = true;
			
			// Closing the menu resets idleTicks, so the next opening counts up from zero again.
			if(!menuOpen) {
				menuOpen = true;
			} else {
				menuOpen = false;
				idleTicks = 0;
			}
		}
	}
	
	public static final Integer LEVEL_38 = new Integer(38);
	public static final Integer LEVEL_40 = new Integer(40);
	public static final Integer LEVEL_30 = new Integer(30);
	public static final Integer PIECE_33 = new Integer(33);
	public static final Integer LEVEL_37 = new Integer(37);
		public static final Integer PIECE_47 = new Integer(47);
		public static final Integer LEVEL_31 = new Integer(31);
		public static final Integer PIECE_37 = new Integer(37);
		public static final Integer PIECE_38 = new Integer(38);
		public static final Integer LEVEL_34 = new Integer(34);
		public static final Integer PIECE_43 = new Integer(43);
		public static final Integer PIECE_44 = new Integer(44);
		
		/**
		 * Levels whose FIRE opens the tile puzzle, each paired with a time-up and a solved level
		 * id.
		 */
		public static final Integer FIRST_PUZZLE_LEVEL_ID = new Integer(36);
		public static final Integer FIRST_PUZZLE_TIME_UP_ID = new Integer(20);
		public static final Integer FIRST_PUZZLE_SOLVED_ID = new Integer(46);
		public static final Integer SECOND_PUZZLE_LEVEL_ID = new Integer(43);
		public static final Integer SECOND_PUZZLE_TIME_UP_ID = new Integer(44);
		public static final Integer SECOND_PUZZLE_SOLVED_ID = new Integer(45);
		public static final Integer THIRD_PUZZLE_LEVEL_ID = new Integer(16);
		public static final Integer THIRD_PUZZLE_TIME_UP_ID = new Integer(25);
		public static final Integer THIRD_PUZZLE_SOLVED_ID = new Integer(47);
		
	/**
	 * Every entry is checked, so their order does not matter.
	 */
	public static final int[] endingLevels = { 17, 18, 28, 35, 19, 20, 44, 24, 10, 23, 14, 15, 25, 21, 22 };
	
}
