/*
 * Plays the story: paging through boards, solving a level by reaching its last board, the piece
 * list, and the rules that remove used pieces and swap pieces as levels are entered. It also
 * covers an ending overlay and the in-game menu. The methods run in no fixed order. So each test
 * leaves the story, through the game menu or an ending, and is back at the main menu when it
 * finishes. The next test can then call newGame.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Hashtable;

import org.junit.Test;

/** Jobs 9 to 12: the story, its list rules, its endings and the in-game menu. */
public class StoryTest extends GameDriver {

	@Test
	public void pagesSolveALevelAndFireListsCyclesAndFollowsPieces() throws Exception {
		GameLogic game = newGame();
		assertEquals(0, game.currentLevel.index);
		// Level 0 needs more than one board, so that solving by paging can be seen.
		assertTrue(game.currentBoard.length > 1);
		press(UP);
		assertEquals(0, game.boardIndex);
		// The level counts as solved only once its last board is shown.
		while(!game.isLastBoard()) {
			assertFalse(game.solved);
			press(DOWN);
		}
		assertTrue(game.solved);
		press(FIRE);
		assertTrue(game.pieceSelected);
		assertArrayEquals(text(piece(0).textId), game.currentBoard);
		// With two pieces, RIGHT goes 0 → 1, RIGHT again wraps to 0, and LEFT from 0 wraps to 1.
		press(RIGHT);
		assertEquals(1, game.pieceIndex);
		assertArrayEquals(text(piece(1).textId), game.currentBoard);
		press(RIGHT);
		assertEquals(0, game.pieceIndex);
		press(LEFT);
		assertEquals(1, game.pieceIndex);
		// Back on piece 0, FIRE goes into level 1. Its own text is shown and it is not yet solved.
		press(LEFT, FIRE);
		assertEquals(1, game.currentLevel.index);
		assertArrayEquals(text(level(1).textId), game.currentBoard);
		assertFalse(game.solved);

		// Level 4 fits one page and its only piece has no text: FIRE goes straight on.
		follow(2, 6);
		assertEquals(4, game.currentLevel.index);
		// A level that fits on one board is solved as soon as it is entered.
		assertTrue(game.solved);
		press(FIRE);
		assertEquals(5, game.currentLevel.index);
		leaveByTheGameMenu();
	}

	@Test
	public void aStartingLevelThatFitsOnePageIsSolvedAtOnce() throws Exception {
		mainMenu();
		// The private string table is opened by reflection so the starting level's text can be
		// swapped for one that fits on one page.
		Field field = Resources.class.getDeclaredField("strings");
		field.setAccessible(true);
		Hashtable strings = (Hashtable) field.get(Game.resources);
		// Text id 0 of the current language block, whose key is the block offset itself.
		Integer key = new Integer(Settings.selectedOption);
		Object text = strings.put(key, "A short page.");
		try {
			GameLogic game = newGame();
			assertEquals(1, game.currentBoard.length);
			assertTrue(game.solved);
			press(FIRE);
			assertTrue(game.pieceSelected);
		} finally {
			// The real text is put back even if an assertion fails, so other tests see the real
			// story.
			strings.put(key, text);
		}
		leaveByTheGameMenu();
	}

	@Test
	public void usedPiecesLeaveTheirListsAndEnteringLevelsSwapPieces() throws Exception {
		GameLogic game = newGame();
		follow(0, 3);
		assertEquals(2, level(30).items.size());
		// Piece 33 is used on the way, so it is gone from level 30's list when the story comes
		// back there.
		follow(33, 39);
		assertEquals(30, game.currentLevel.index);
		assertFalse(level(30).items.contains(piece(33)));
		// Using piece 37 removes it from level 31, and level 31 now lists piece 38 instead.
		follow(32, 37);
		assertEquals(40, game.currentLevel.index);
		assertFalse(level(31).items.contains(piece(37)));
		assertTrue(level(31).items.contains(piece(38)));
		follow(48, 38);
		assertEquals(41, game.currentLevel.index);
		leaveByTheGameMenu();

		game = newGame();
		follow(1, 4, 10, 16);
		assertEquals(38, game.currentLevel.index);
		assertFalse(level(34).items.contains(piece(43)));
		assertTrue(level(34).items.contains(piece(44)));
		follow(45, 44, 47);
		assertFalse(level(37).items.contains(piece(47)));
		follow(46);
		assertEquals(37, game.currentLevel.index);
		assertEquals(2, level(37).items.size());
		leaveByTheGameMenu();
	}

	@Test
	public void anEndingSlidesInAndFireThenReturnsToTheMainMenu() throws Exception {
		GameLogic game = newGame();
		follow(0, 2, 8);
		assertEquals(10, game.currentLevel.index);
		assertTrue(game.exitRequested);
		// The ending overlay starts to the right of centre and slides in.
		assertTrue(game.boardX() > Game.canvas.getWidth() / 2);
		// FIRE during the slide-in does not leave, and the story stays in its scene.
		press(FIRE);
		assertTrue(game() == game);
		fireAfterSlideIn(game);
		assertNull(game());
		assertTrue(mainMenu() != null);
	}

	@Test
	public void leftSoftKeyTogglesTheGameMenuAndRightSoftKeyLeavesIt() throws Exception {
		GameLogic game = newGame();
		while(!game.isLastBoard())
			press(DOWN);
		press(LEFT_SOFT);
		assertTrue(game.menuOpen);
		// While the menu is open, FIRE does not open the piece list.
		press(FIRE);
		assertFalse(game.pieceSelected);
		press(LEFT_SOFT);
		assertFalse(game.menuOpen);
		// Closing the menu resets the idle count to 0.
		assertEquals(0, game.idleTicks);
		// With the menu closed, RIGHT_SOFT does not leave the story, and FIRE then opens the piece
		// list.
		press(RIGHT_SOFT, FIRE);
		assertTrue(game() == game);
		assertTrue(game.pieceSelected);
		leaveByTheGameMenu();
	}

	private static void leaveByTheGameMenu() throws Exception {
		// LEFT_SOFT opens the menu, and RIGHT_SOFT in it takes the story out of its scene.
		press(LEFT_SOFT, RIGHT_SOFT);
		assertNull(game());
		assertEquals("main menu", mainMenu().currentPage.label);
	}

	/**
	 * Gives the boards expected for a text id: that string paged with the main font over the
	 * current story's board area.
	 */
	private static String[][] text(Integer id) {
		return Game.resources.getFont(Resources.FONT_MAIN).paginate(Game.resources.getString(id), game().boardArea);
	}
}
