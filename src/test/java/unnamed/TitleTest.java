/*
 * Follows the title screen in the order a player meets it: loading the option line, cycling
 * through languages, choosing sound, and the loading bar that hands over to the main menu. The
 * methods run in name order because each goes on from the title state the one before it left, and
 * c_ ends the title screen. title() must still return the title logic when a_ runs.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 1 to 3: the title screen, in the order a player meets it. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TitleTest extends GameDriver {

	@Test
	public void a_startLoadsAndShowsTheOptionLine() throws Exception {
		start();
		TitleLogic title = title();
		assertFalse(title.startPressed);
		assertTrue(((TaskGroup) Game.sceneManager.scenes.get("title task")).tasks.get("title screen") instanceof TitleRenderer);
		// The title starts on the English block at 114.
		assertEquals(114, Settings.selectedOption);
		assertEquals("Language", Game.resources.getString(SettingsMenu.label106));
		assertEquals("English", Game.resources.getString(SettingsMenu.label107));
		assertTrue(Game.resources.getFont(Resources.FONT_MAIN).image != null);
	}

	@Test
	public void b_languageWalksTheCodedOrdersAndPicksItsStrings() throws Exception {
		// Seven presses each way walk all seven blocks and end on 114 again. RIGHT visits the
		// blocks in the reverse of LEFT's order.
		int[] left = new int[7], right = new int[7];
		for(int i = 0; i < 7; i++) {
			press(LEFT);
			left[i] = Settings.selectedOption;
		}
		for(int i = 0; i < 7; i++) {
			press(RIGHT);
			right[i] = Settings.selectedOption;
		}
		assertArrayEquals(new int[] { 0, 228, 342, 570, 456, 684, 114 }, left);
		assertArrayEquals(new int[] { 684, 456, 570, 342, 228, 0, 114 }, right);

		// One LEFT from 114 goes to block 0, and FIRE confirms it. Both labels then come from the
		// German strings.
		press(LEFT, FIRE);
		assertTrue(title().startPressed);
		assertEquals(0, Settings.selectedOption);
		assertEquals("Musik", Game.resources.getString(SettingsMenu.label95));
		assertEquals("Sprache", Game.resources.getString(SettingsMenu.label106));
	}

	@Test
	public void c_soundChoiceAndLoadingBarEndInTheMainMenu() throws Exception {
		// Sound starts off. RIGHT turns it on and LEFT turns it off.
		assertFalse(Settings.soundOn);
		press(RIGHT);
		assertTrue(Settings.soundOn);
		press(LEFT);
		assertFalse(Settings.soundOn);
		// RIGHT leaves the sound on, and RIGHT_SOFT confirms and starts loading.
		press(RIGHT, RIGHT_SOFT);
		final TitleLogic title = title();
		assertTrue(title.selectPressed);
		int lastProgress = -1;
		// Sampled every 50 ms until frame 12, the progress never falls. Once the loop ends, it
		// reads 100 and image 16 is loaded.
		while(title.frame < 12) {
			assertTrue(title.progress >= lastProgress);
			lastProgress = title.progress;
			Thread.sleep(50);
		}
		assertEquals(100, title.progress);
		assertTrue(Game.resources.getImage(new Integer(16)) != null);
		waitFor("the main menu", new Check() {
			public boolean ok() {
				return menu() != null && menu().initialized;
			}
		});
		assertNull(title());
		assertEquals("main menu", menu().currentPage.label);
		// The sound was left on, so the menu's music is playing.
		assertEquals(Player.STARTED, menu().music.getState());
	}
}
