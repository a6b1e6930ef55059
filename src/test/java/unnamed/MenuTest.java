/*
 * Checks the main menu through key presses alone: how the cursor wraps over its entries, the
 * settings page, the two paged text lists, and Exit. The methods run in name order for two
 * reasons. Each test starts from the main menu that the one before it left behind, and d_ ends the
 * MIDlet, so it has to run last. Each test reads the menu's own fields after a press, and
 * GameDriver waits two frames after each key goes down and up.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** Jobs 4 to 8: the main menu and its pages, exit last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest extends GameDriver {

	@Test
	public void a_upAndDownWalkTheFiveEntriesWithWrap() throws Exception {
		// The cursor starts on entry 0. UP from 0 wraps to 4, the last of the five entries, and
		// DOWN from 4 wraps back to 0.
		MenuScreen menu = mainMenu();
		assertEquals(0, menu.currentPage.entry);
		press(UP);
		assertEquals(4, menu.currentPage.entry);
		assertEquals("Exit", Game.resources.getString(menu.currentPage.values()[4]));
		press(DOWN);
		assertEquals(0, menu.currentPage.entry);
		press(DOWN, DOWN);
		assertEquals(2, menu.currentPage.entry);
		// The closing UP, UP moves the cursor back from 2 to 0, so the next test starts on the
		// first entry.
		press(UP, UP);
	}

	@Test
	public void b_settingsCycleTheLanguageAndToggleTheMusic() throws Exception {
		MenuScreen menu = mainMenu();
		press(DOWN, FIRE);
		assertEquals("settings menu", menu.currentPage.label);
		// On the language entry, FIRE moves from the English block at 114 to block 0. The German
		// label confirms the change.
		press(FIRE);
		assertEquals(0, Settings.selectedOption);
		assertEquals("Sprache", Game.resources.getString(SettingsMenu.label106));
		// RIGHT_SOFT steps on in the same order that FIRE uses: 0 goes to 228.
		press(RIGHT_SOFT);
		assertEquals(228, Settings.selectedOption);

		// DOWN moves to the music entry. FIRE turns the sound on and starts the player, and a
		// second FIRE stops it. The player stays in PREFETCHED, so it is not closed.
		press(DOWN, FIRE);
		assertTrue(Settings.soundOn);
		assertEquals(Player.STARTED, menu.music.getState());
		press(FIRE);
		assertFalse(Settings.soundOn);
		assertEquals(Player.PREFETCHED, menu.music.getState());

		// UP goes back to language. Five FIREs walk 228 → 342 → 570 → 456 → 684 → 114, which ends
		// on English again for later tests.
		press(UP, FIRE, FIRE, FIRE, FIRE, FIRE);
		assertEquals(114, Settings.selectedOption);
		// LEFT_SOFT leaves the settings page, and the main menu's cursor is reset to entry 0.
		press(LEFT_SOFT);
		assertEquals("main menu", menu.currentPage.label);
		assertEquals(0, menu.currentPage.entry);
	}

	@Test
	public void c_bothListsPageTheirTextAndClose() throws Exception {
		MenuScreen menu = mainMenu();
		checkList(menu, 2, MainMenu.firstListKey);
		assertFalse(menu.inTrackList);
		checkList(menu, 3, MainMenu.secondListKey);
		assertFalse(menu.inHelpList);
		assertEquals("main menu", menu.currentPage.label);
	}

	/**
	 * Walks down to the entry and opens its list. It pages the same text with the main font and
	 * the menu's list area, so it knows the expected page count. It checks that paging stops at
	 * both ends, then closes the list.
	 */
	private void checkList(MenuScreen menu, int entry, Integer textKey) throws Exception {
		while(menu.currentPage.entry != entry)
			press(DOWN);
		press(FIRE);
		assertTrue(entry == 2 ? menu.inTrackList : menu.inHelpList);
		String[][] pages = Game.resources.getFont(Resources.FONT_MAIN).paginate(Game.resources.getString(textKey), menu.listArea);
		// A text of only one page would leave the DOWN/UP checks below with nothing to move.
		assertTrue(pages.length > 1);
		assertArrayEquals(pages[0], menu.entries[0]);
		press(UP);
		assertEquals(0, menu.selectedIndex);
		for(int i = 1; i < pages.length; i++) {
			press(DOWN);
			assertEquals(i, menu.selectedIndex);
		}
		// Unlike the main entries, the list does not wrap: DOWN on the last page stays on it.
		press(DOWN);
		assertEquals(pages.length - 1, menu.selectedIndex);
		press(UP);
		assertEquals(pages.length - 2, menu.selectedIndex);
		// Closing the list returns to the main menu with the cursor still on the entry that opened
		// it.
		press(LEFT_SOFT);
		assertEquals(entry, menu.currentPage.entry);
	}

	@Test
	public void d_leftSoftKeyJumpsToExitWhichEndsTheMidlet() throws Exception {
		MenuScreen menu = mainMenu();
		press(LEFT_SOFT);
		assertEquals(4, menu.currentPage.entry);
		assertTrue(MIDletBridge.getCurrentMIDlet() instanceof game.Midlet);
		// The key is sent straight to the display, not through press(). After the MIDlet ends, no
		// frames run, so the frame waits inside press() would time out.
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(FIRE);
		waitFor("the MIDlet to end", new Check() {
			public boolean ok() {
				return !(MIDletBridge.getCurrentMIDlet() instanceof game.Midlet);
			}
		});
		// Ending the MIDlet closes the menu's music player.
		assertEquals(Player.CLOSED, menu.music.getState());
	}
}
