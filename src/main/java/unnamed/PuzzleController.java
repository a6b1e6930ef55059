/*
 * Runs a 12-tile swap puzzle on a 3-column, 4-row grid, timed against a 60-second limit. Each
 * update reads the key states once, then either moves a cursor or picks and swaps two tiles; the
 * puzzle is solved when every tile sits at its own index. After the puzzle is solved and fire is
 * pressed again, or when time runs out, the shared GameLogic is moved to the matching follow-up
 * level and its text is paginated again. The puzzle entries in the game task group are then
 * replaced by the GameLogic and its renderer.
 */
package unnamed;

import javax.microedition.lcdui.game.GameCanvas;

public final class PuzzleController extends Logic
{
    /**
     * Milliseconds added up from clock deltas while the puzzle is unsolved.
     */
    public int elapsedTime;
    /**
     * tiles[i] is the tile now in grid cell i, where cell i is at row i / 3 and column i % 3.
     */
    public int tiles[];
    /**
     * The grid cell under the cursor, from 0 to 11.
     */
    public int cursor;
    /**
     * The cell picked by the first fire press, or -1 when no cell is picked.
     */
    public int selected;
    public GameLogic state;
    public PuzzleRenderer visual;
    public boolean timeUp;
    /**
     * An edge latch: it is set when a press is handled and cleared only when no key at all is
     * down, so holding a key acts only once.
     */
    public boolean keyHeld;

    public PuzzleController(GameLogic state, PuzzleRenderer visual)
    {
        elapsedTime = 0;
        timeUp = false;
        cursor = 0;
        selected = -1;
        keyHeld = false;
        this.state = state;
        this.visual = visual;
        tiles = new int[12];
    }

    // Scrambled starting layout of the 3-column, 4-row grid
    private void initTiles()
    {
        tiles[0] = 7;
        tiles[1] = 5;
        tiles[2] = 2;
        tiles[3] = 4;
        tiles[4] = 3;
        tiles[5] = 0;
        tiles[6] = 6;
        tiles[7] = 8;
        tiles[8] = 1;
        tiles[9] = 10;
        tiles[10] = 11;
        tiles[11] = 9;
    }

    private int cursorUp()
    {
        // Each cursor method returns the neighbouring cell in its direction, or -1 at the grid
        // edge; for example, up from cell 4 gives 1, but up from cell 2 gives -1.
        int target = -1;
        if(cursor - 3 >= 0)
            target = cursor - 3;
        return target;
    }

    private int cursorDown()
    {
        int target = -1;
        if(cursor + 3 < 12)
            target = cursor + 3;
        return target;
    }

    private int cursorLeft()
    {
        int target = -1;
        // Only a cell in column 1 or 2 has a left neighbour, so cell 3 gives -1 instead of
        // wrapping to cell 2.
        if(cursor % 3 > 0)
            target = cursor - 1;
        return target;
    }

    private int cursorRight()
    {
        int target = -1;
        // Column 2 is the rightmost column, so cell 5 gives -1 instead of wrapping to cell 6.
        if(cursor % 3 < 2)
            target = cursor + 1;
        return target;
    }

    public final boolean isSolved()
    {
        for(int i = 0; i < 12; i++)
            if(tiles[i] != i)
                return false;

        return true;
    }

    private void reset()
    {
        initTiles();
        elapsedTime = 0;
        // keyHeld starts as true, so a key that is still down when the puzzle begins is ignored
        // until all keys are released.
        keyHeld = true;
    }

    public final void update()
    {
        // Setup happens lazily on the first update; initialized is inherited from Logic.
        if(!initialized)
        {
            reset();
            initialized = true;
        }
        int keyStates;
        // The key states are read once and shared by every check below; a reading of zero releases
        // the latch.
        if((keyStates = Game.canvas.getKeyStates()) == 0)
            keyHeld = false;
        if(!isSolved())
        {
            // Adds up elapsed milliseconds, so the limit below is about 60 seconds.
            elapsedTime = (int)(elapsedTime + Game.clock.delta);
            // Time limit in milliseconds
            if(elapsedTime >= 60000)
                timeUp = true;
            // All five checks share keyHeld, so only one action runs per press; if several bits
            // are set together, the earliest in the order down, up, left, right, fire wins.
            if((keyStates & GameCanvas.DOWN_PRESSED) != 0 && !keyHeld)
            {
                keyHeld = true;
                int down;
                if((down = cursorDown()) != -1)
                    cursor = down;
            }
            if((keyStates & GameCanvas.UP_PRESSED) != 0 && !keyHeld)
            {
                keyHeld = true;
                int up;
                if((up = cursorUp()) != -1)
                    cursor = up;
            }
            if((keyStates & GameCanvas.LEFT_PRESSED) != 0 && !keyHeld)
            {
                keyHeld = true;
                int left;
                if((left = cursorLeft()) != -1)
                    cursor = left;
            }
            if((keyStates & GameCanvas.RIGHT_PRESSED) != 0 && !keyHeld)
            {
                keyHeld = true;
                int right;
                if((right = cursorRight()) != -1)
                    cursor = right;
            }
            if((keyStates & GameCanvas.FIRE_PRESSED) != 0 && !keyHeld)
            {
                keyHeld = true;
                // Swapping takes two presses: the first picks a cell, a second press on the same
                // cell cancels, and a press on any other cell swaps the two tiles, even if they
                // are not neighbours. For example, with tiles[5]=0 and tiles[8]=1, picking 5 and
                // then firing at 8 gives tiles[5]=1 and tiles[8]=0.
                if(selected != -1)
                    if(selected == cursor)
                    {
                        selected = -1;
                    } else
                    {
                        int temp = tiles[selected];
                        tiles[selected] = tiles[cursor];
                        tiles[cursor] = temp;
                        selected = -1;
                    }
                else
                    selected = cursor;
            }
        }
        // The swap that solves the puzzle has already set keyHeld in this same update, so leaving
        // the puzzle needs a new fire press after the keys are released.
        if(isSolved() && (keyStates & GameCanvas.FIRE_PRESSED) != 0 && !keyHeld)
        {
            keyHeld = true;
            // Maps the current puzzle level to its solved level; a level that matches none of the
            // three ids is left as it is.
            if(state.currentLevel.index == GameLogic.FIRST_PUZZLE_LEVEL_ID.intValue())
                state.currentLevel = (MenuDef)state.levelsById.get(GameLogic.FIRST_PUZZLE_SOLVED_ID);
            if(state.currentLevel.index == GameLogic.SECOND_PUZZLE_LEVEL_ID.intValue())
                state.currentLevel = (MenuDef)state.levelsById.get(GameLogic.SECOND_PUZZLE_SOLVED_ID);
            if(state.currentLevel.index == GameLogic.THIRD_PUZZLE_LEVEL_ID.intValue())
                state.currentLevel = (MenuDef)state.levelsById.get(GameLogic.THIRD_PUZZLE_SOLVED_ID);
            BitmapFont font = Game.resources.getFont(Resources.FONT_MAIN);
            // Splits the new level's text into pages that fit boardArea again, then returns to
            // page 0 with no piece selected.
            state.currentBoard = font.paginate(Game.resources.getString(state.currentLevel.textId), state.boardArea);
            state.boardIndex = 0;
            state.solved = false;
            state.pieceSelected = false;
            state.pieceIndex = 0;
            state.won = true;
            // Removes the puzzle entries and puts the shared GameLogic and renderer back under
            // their own names, so later frames run the story again.
            TaskGroup gameTask = (GameTask)Game.sceneManager.scenes.get("game task");
            gameTask.logics.remove("puzzle logic");
            gameTask.tasks.remove("puzzle visual");
            gameTask.logics.put(state.name, state);
            gameTask.tasks.put(visual.name, visual);
        }
        // Timing out goes to the puzzle's time-up level and sets exitRequested, so the renderer
        // shows the end overlay.
        if(timeUp)
        {
            if(state.currentLevel.index == GameLogic.FIRST_PUZZLE_LEVEL_ID.intValue())
                state.currentLevel = (MenuDef)state.levelsById.get(GameLogic.FIRST_PUZZLE_TIME_UP_ID);
            if(state.currentLevel.index == GameLogic.SECOND_PUZZLE_LEVEL_ID.intValue())
                state.currentLevel = (MenuDef)state.levelsById.get(GameLogic.SECOND_PUZZLE_TIME_UP_ID);
            if(state.currentLevel.index == GameLogic.THIRD_PUZZLE_LEVEL_ID.intValue())
                state.currentLevel = (MenuDef)state.levelsById.get(GameLogic.THIRD_PUZZLE_TIME_UP_ID);
            BitmapFont font = Game.resources.getFont(Resources.FONT_MAIN);
            state.currentBoard = font.paginate(Game.resources.getString(state.currentLevel.textId), state.boardArea);
            state.boardIndex = 0;
            state.solved = false;
            state.pieceSelected = false;
            state.pieceIndex = 0;
            state.exitRequested = true;
            TaskGroup gameTask = (GameTask)Game.sceneManager.scenes.get("game task");
            gameTask.logics.remove("puzzle logic");
            gameTask.tasks.remove("puzzle visual");
            gameTask.logics.put(state.name, state);
            gameTask.tasks.put(visual.name, visual);
        }
    }
}
