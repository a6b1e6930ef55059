package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Vector;

import org.junit.Test;

/** The rules the menus and the story rest on: the script tables, splitting and paging. */
public class RulesTest {

	/**
	 * Plain unit tests with no emulator; they only read the script and its helpers.
	 */
	@Test
	public void scriptTablesSplitRowsInFileOrderAndSkipComments() {
		ScriptLoader script = new ScriptLoader();
		script.load();
		assertArrayEquals(new String[] { "0", "/font.png", "14", "7", "16", "246" }, script.getTable("f")[0]);
		String[][] images = script.getTable("i");
		assertEquals(40, images.length);
		assertArrayEquals(new String[] { "1", "/img/1.png" }, images[0]);
		// '#' rows are comments. An unknown table comes back empty, not null.
		assertEquals(0, script.getTable("#").length);
		assertEquals(0, script.getTable("x").length);
		// Every block holds every text id the menus and the story read.
		Vector keys = new Vector();
		String[][] texts = script.getTable("t");
		for(int i = 0; i < texts.length; i++)
			keys.addElement(texts[i][0]);
		// Text blocks sit 114 ids apart, and each holds ids 0 to 113 except 98 to 100.
		int[] offsets = { 0, 114, 228, 342, 456, 570, 684 };
		for(int o = 0; o < offsets.length; o++)
			for(int id = 0; id <= 113; id++)
				if(id < 98 || id > 100)
					assertEquals("text " + id + " at " + offsets[o], true, keys.contains(String.valueOf(id + offsets[o])));
	}

	@Test
	public void splitKeepsEmptyInnerPartsOnlyOnRequestAndDropsAnEmptyTail() {
		// An empty tail part is always dropped. Empty inner parts are kept only when the flag is
		// true.
		assertEquals(vector(new String[] { "a", "b" }), StringSplitter.split("a||b|", "|", false));
		assertEquals(vector(new String[] { "a", "", "b" }), StringSplitter.split("a||b|", "|", true));
		// The separator is the two characters backslash and n, not a newline.
		assertEquals(vector(new String[] { "one", "two" }), StringSplitter.split("one\\ntwo", "\\n", true));
		assertEquals(vector(new String[] {}), StringSplitter.split("", "|", true));
	}

	@Test
	public void paginateWrapsWordsAndFillsPagesInOrder() {
		BitmapFont font = new BitmapFont();
		font.lineHeight = 10;
		font.fixedWidth = 5;
		// 30 pixels wide: six characters a line; 25 pixels high: two lines a page.
		Rect box = new Rect(0, 0, 30, 25);
		// 10-pixel lines in a 25-pixel box fit two lines to a page.
		assertEquals(1, font.paginate("short", box).length);
		String[][] pages = font.paginate("aa bb cc dd ee ff gg hh ii", box);
		assertArrayEquals(new String[][] { { "aa bb", "cc dd" }, { "ee ff", "gg hh" }, { "ii" } }, pages);
		// A word wider than a line stands alone; a \n starts a new line.
		assertArrayEquals(new String[][] { { "abcdefgh", "x" }, { "y z" } }, font.paginate("abcdefgh x\\ny z", box));
		// A box lower than one line gives null, not an empty array.
		assertNull(font.paginate("any", new Rect(0, 0, 30, 9)));
	}

	private static Vector vector(String[] parts) {
		Vector v = new Vector();
		for(int i = 0; i < parts.length; i++)
			v.addElement(parts[i]);
		return v;
	}
}
