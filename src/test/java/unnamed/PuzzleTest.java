/*
 * Plays two stories up to a tile-swap puzzle on a grid three cells wide. One test solves it by
 * moving each tile into place and follows the win into its overlay. The other waits until the
 * timer runs out and checks the jump to a retry level. openPuzzle pages to the end of the level
 * and returns the puzzle's controller. moveTo walks the cursor one row and column at a time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 13: the tile-swap puzzle, solved and timed out. */
public class PuzzleTest extends GameDriver {

	@Test
	public void theMapPuzzleMovesSelectsSwapsAndOnSolvingWins() throws Exception {
		final GameLogic game = newGame();
		follow(0, 3, 32, 37, 48, 38, 49);
		PuzzleController puzzle = openPuzzle(36, 14);

		// At cell 0, UP and LEFT leave the cursor where it is, so the grid does not wrap.
		press(UP, LEFT);
		assertEquals(0, puzzle.cursor);
		// RIGHT goes to column 1 and DOWN to row 1: 1*3+1 = 4.
		press(RIGHT, DOWN);
		assertEquals(4, puzzle.cursor);
		press(FIRE);
		assertEquals(4, puzzle.selected);
		// FIRE on the cell already selected clears the selection back to -1.
		press(FIRE);
		assertEquals(-1, puzzle.selected);
		press(LEFT, LEFT);
		assertEquals(3, puzzle.cursor);
		// Three DOWNs from row 1 stop at the last row, 3, and three RIGHTs stop at column 2, which
		// gives 3*3+2 = 11.
		press(DOWN, DOWN, DOWN, RIGHT, RIGHT, RIGHT);
		assertEquals(11, puzzle.cursor);

		// A selection sort over the 12 cells. Tile `cell` is found where it now lies and swapped
		// into its place. Earlier cells are already correct, so `from` is never smaller than
		// `cell`.
		for(int cell = 0; cell < 12; cell++) {
			int from = 0;
			while(puzzle.tiles[from] != cell)
				from++;
			if(from == cell)
				continue;
			moveTo(puzzle, from);
			press(FIRE);
			moveTo(puzzle, cell);
			press(FIRE);
			assertEquals(cell, puzzle.tiles[cell]);
			assertEquals(-1, puzzle.selected);
		}
		assertTrue(puzzle.isSolved());
		press(FIRE);
		assertTrue(game() == game);
		assertEquals(46, game.currentLevel.index);
		assertTrue(game.won);
		assertTrue(((TaskGroup) Game.sceneManager.scenes.get("game task")).tasks.get("game av") != null);
		fireAfterSlideIn(game);
		assertNull(game());
		assertEquals("main menu", mainMenu().currentPage.label);
	}

	@Test
	public void theLensPuzzleTimesOutToItsRetryLevel() throws Exception {
		final GameLogic game = newGame();
		follow(1, 5, 14, 22, 26);
		PuzzleController puzzle = openPuzzle(16, 15);
		// The puzzle has not timed out after 58 s. The time-out must then come within waitFor's 20
		// s limit.
		Thread.sleep(58000);
		assertFalse(puzzle.timeUp);
		waitFor("the time-out", new Check() {
			public boolean ok() {
				// When the puzzle ends, the same GameLogic instance comes back into the scene.
				return game() == game;
			}
		});
		assertEquals(25, game.currentLevel.index);
		assertTrue(game.exitRequested);
		fireAfterSlideIn(game);
		assertNull(game());
	}

	private static PuzzleController openPuzzle(int levelId, int imageId) throws Exception {
		GameLogic game = game();
		assertEquals(levelId, game.currentLevel.index);
		while(!game.isLastBoard())
			press(DOWN);
		press(FIRE);
		TaskGroup scene = (TaskGroup) Game.sceneManager.scenes.get("game task");
		// While the puzzle runs, "game task" holds no game logic, so game() returns null.
		assertNull(game());
		assertEquals(Game.resources.getImage(new Integer(imageId)), ((PuzzleView) scene.tasks.get("puzzle visual")).image);
		return (PuzzleController) scene.logics.get("puzzle logic");
	}

	private static void moveTo(PuzzleController puzzle, int cell) throws Exception {
		// Rows are cursor/3 and columns are cursor%3. For example, going from 11 (row 3, column 2)
		// to 4 (row 1, column 1) takes UP, UP, then LEFT.
		while(puzzle.cursor / 3 < cell / 3)
			press(DOWN);
		while(puzzle.cursor / 3 > cell / 3)
			press(UP);
		while(puzzle.cursor % 3 < cell % 3)
			press(RIGHT);
		while(puzzle.cursor % 3 > cell % 3)
			press(LEFT);
	}
}
