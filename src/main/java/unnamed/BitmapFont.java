/*
 * Renders text from a glyph-sheet image: characters are mapped to glyph indices through a table of
 * code/index pairs, widths come from either fixedWidth or a per-glyph width array, and each
 * glyph's source rectangle is found from its row and the summed widths before it in that row.
 * Measuring, word wrapping and pagination all rest on textWidth, so they follow the same width and
 * spacing rules as drawing. paginate turns text into pages of lines that drawLines can draw, each
 * line going through drawText onto the game canvas's Graphics. glyphsPerRow must be non-zero
 * before any glyph rectangle is computed, since it is used as a divisor.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {
	// Image holding all glyphs.
	public Image image;
	
	public String imagePath;
	
	// Number of glyphs per row in the image.
	public int glyphsPerRow;
	
	// Pixels between each character.
	private int spacing = 0;
	
	// Font glyph dimensions.
	public int lineHeight;
	/**
	 * When greater than zero this width is used for every glyph and the per-glyph width array is
	 * not read.
	 */
	public int fixedWidth;
	
	// Symbol width for lookup of each character.
	private int[] glyphWidths;
	// Pairs of character code and glyph index.
	private int[][] glyphMap;
	
	// Default symbol table for the included tileset.
	public static final int[][] defaultGlyphTable = new int[][] {
		{ 32,0}, {33,1}, {34,2}, {35,3}, {36,4}, {37,5}, {38,6}, {39,7}, {40,8}, 
		{41,9}, {42,10}, {43,11}, {44,12}, {45,13}, {46,14}, {47,15}, {48,16}, 
		{49,17}, {50,18}, {51,19}, {52,20}, {53,21}, {54,22}, {55,23}, {56,24}, 
		{57,25}, {58,26}, {59,27}, {60,28}, {61,29}, {62,30}, {63,31}, {64,32}, 
		{65,33}, {66,34}, {67,35}, {68,36}, {69,37}, {70,38}, {71,39}, {72,40}, 
		{73,41}, {74,42}, {75,43}, {76,44}, {77,45}, {78,46}, {79,47}, {80,48}, 
		{81,49}, {82,50}, {83,51}, {84,52}, {85,53}, {86,54}, {87,55}, {88,56}, 
		{89,57}, {90,58}, {91,59}, {92,60}, {93,61}, {94,62}, {95,63}, {96,64},
		{97,65}, {98,66}, {99,67}, {100,68}, {101,69}, {102,70}, {103,71},
		{104,72}, {105,73}, {106,74}, {107,75}, {108,76}, {109,77}, {110,78},
		{111,79}, {112,80}, {113,81}, {114,82}, {115,83}, {116,84}, {117,85},
		{118,86}, {119,87}, {120,88}, {121,89}, {122,90}, {123,91}, {124,92}, {125,93},
		{169,94}, {196,95}, {228,96}, {214,97}, {246,98}, {220,99}, {252,100},
		{223,101}, {260,102}, {261,103}, {262,104}, {263,105}, {280,106},
		{281,107}, {321,108}, {322,109}, {323,110}, {324,111}, {210,112},
		{243,113}, {346,114}, {347,115}, {377,116}, {378,117}, {379,118},
		{380,119}, {193,120}, {225,121}, {192,122}, {224,123}, {194,124},
		{226,125}, {201,126}, {233,127}, {200,128}, {232,129}, {202,130},
		{234,131}, {199,132}, {231,133}, {205,134}, {237,135}, {206,136},
		{238,137}, {207,138}, {239,139}, {209,140}, {241,141}, {212,142},
		{244,143}, {218,144}, {250,145}, {217,146}, {249,147}, {219,148},
		{251,149}, {1024,150}, {1025,151}, {1026,152}, {1027,153}, {1028,154},
		{1029,155}, {1030,156}, {1031,157}, {1032,158}, {1033,159}, {1034,160},
		{1035,161}, {1036,162}, {1037,163}, {1038,164}, {1039,165}, {1040,166},
		{1041,167}, {1042,168}, {1043,169}, {1044,170}, {1045,171}, {1046,172},
		{1047,173}, {1048,174}, {1049,175}, {1050,176}, {1051,177}, {1052,178},
		{1053,179}, {1054,180}, {1055,181}, {1056,182}, {1057,183}, {1058,184},
		{1059,185}, {1060,186}, {1061,187}, {1062,188}, {1063,189}, {1064,190},
		{1065,191}, {1066,192}, {1067,193}, {1068,194}, {1069,195}, {1070,196},
		{1071,197}, {1072,198}, {1073,199}, {1074,200}, {1075,201}, {1076,202},
		{1077,203}, {1078,204}, {1079,205}, {1080,206}, {1081,207}, {1082,208},
		{1083,209}, {1084,210}, {1085,211}, {1086,212}, {1087,213}, {1088,214},
		{1089,215}, {1090,216}, {1091,217}, {1092,218}, {1093,219}, {1094,220},
		{1095,221}, {1096,222}, {1097,223}, {1098,224}, {1099,225}, {1100,226},
		{1101,227}, {1102,228}, {1103,229}, {1104,230}, {1105,231}, {1106,232},
		{1107,233}, {1108,234}, {1109,235}, {1110,236}, {1111,237}, {1112,238},
		{1113,239}, {1114,240}, {1115,241}, {1116,242}, {1117,243}, {1118,244},
		{1119,245}
	};
	
	/**
	 * Points glyphMap at the shared static table rather than a copy, so every instance made this
	 * way uses the same mapping.
	 */
	public BitmapFont() {
		glyphMap = defaultGlyphTable;
	}
	
	private char glyphIndex(final char character)
	{
		// Convert char to element index.
		int result = -1;
		// The scan does not stop at a match, so if a code appears twice the last pair wins, and
		// each lookup walks the whole table.
		for(int i = 0; i < glyphMap.length; i++)
			if(glyphMap[i][0] == character)
				result = i;
		// Unmapped characters fall back to glyph 0, which the default table assigns to the space
		// character, code 32.
		if(result != -1)
			result = glyphMap[result][1];
		else
			result = 0; // Default.
		return (char)result;
	}
	
	private int charWidth(final char c) {
		// A positive fixedWidth overrides the table; otherwise the character is first translated
		// to its glyph index.
		if(fixedWidth > 0)
			return fixedWidth;
		return glyphWidths[glyphIndex(c)];
	}
	
	/**
	 * Unlike charWidth, the argument here is already a glyph index, so it indexes the width array
	 * directly.
	 */
	private int glyphWidth(final char c) {
		if(fixedWidth > 0)
			return fixedWidth;
		return glyphWidths[c];
	}
	
	private int textWidth(final String text) {
		int result = 0;
		// Spacing is added only between characters, so n characters get n - 1 gaps: widths 5 and 6
		// with spacing 1 give 12, and an empty string gives 0.
		for(int i = 0; i < text.length(); ++i)
		{
			if(i > 0)
				result += spacing;
			result += charWidth(text.charAt(i));
		}
		return result;
	}
	
	private Rect measureText(final String text) {
		return new Rect(0, 0, textWidth(text), lineHeight);
	}
	
	private Rect glyphRect(final char character)
	{
		final char index = glyphIndex(character);
		final Rect result = new Rect(0, 0, glyphWidth(index), lineHeight);
		// Glyphs fill the image row by row. With glyphsPerRow 16 and lineHeight 10,
		// glyph index 35 sits in column 3 of row 2, so top is 20.
		final int xin = index % glyphsPerRow;
		result.top = (index / glyphsPerRow) * lineHeight;
		// Left is the sum of the widths of the glyphs before this one in the same row, which
		// allows variable widths: for column 3 with earlier widths 4, 6 and 5, left is 15.
		for(int i = 0; i < xin; ++i)
			result.left += glyphWidth((char)(index - (xin - i)));
		return result;
	}
	
	// Separates a string at newlines into a Vector of strings.
	private static Vector splitLines(final String text)
	{
		// The separator literal is a backslash followed by n, two characters, because the Java
		// string escapes the backslash.
		return StringSplitter.split(text, "\\n", true);
	}
	
	// Word-wraps text into lines no wider than wrapWidth.
	private Vector wrapText(final String text, final int wrapWidth) {
		final Vector result = new Vector();
		
		// Special case - No word wrapping required.
		if(textWidth(text) <= wrapWidth)
		{
			// Text that fits whole is returned as a single element without being split at line
			// breaks.
			result.addElement(text);
			return result;
		}
		
		// Word wrap the text
		final Vector lines = splitLines(text);
		boolean lineFull;
		String line;
		int numToSplit;
		for(int i = 0; i < lines.size(); ++i)
		{
			// Special case - No word wrapping required.
			if(textWidth((String) lines.elementAt(i)) <= wrapWidth)
				result.addElement(lines.elementAt(i));
			else
			{
				final Vector wordGrabber = StringSplitter.split((String) lines.elementAt(i), " ", false);
				// Each pass builds one output line and removes its words from the front of
				// wordGrabber, so the loop ends once every word is used.
				while(wordGrabber.size() > 0)
				{
					lineFull = false;
					line = "";
					numToSplit = 0;
					// numToSplit is incremented after the overflowing word as well, so when
					// lineFull is true it counts one word more than fits: with wrapWidth 50 and
					// running widths 20, 45 and 70, the loop stops with numToSplit 3 and lineFull
					// true.
					for(; !lineFull && numToSplit < wordGrabber.size(); ++numToSplit)
					{
						if(numToSplit > 0)
							line += " ";
						line += wordGrabber.elementAt(numToSplit);
						lineFull = textWidth(line) > wrapWidth;
					}
					
					// Add the line. If it can't fit then force the word.
					if(numToSplit == 1)
					{
						result.addElement(wordGrabber.elementAt(0));
						wordGrabber.removeElementAt(0);
					}
					else
					{
						line = "";
						// Rebuilds the line from the kept words, dropping the overflowing one when
						// lineFull is true; in the example two words are taken and the third
						// starts the next pass.
						for(int j = 0; j < (lineFull ? numToSplit - 1 : numToSplit); ++j)
						{
							if(j > 0)
								line += " ";
							line += wordGrabber.elementAt(0);
							wordGrabber.removeElementAt(0);
						}
						result.addElement(line);
					}
				}
			}
		}
		
		return result;
	}
	
	public final String[][] paginate(final String text, final Rect viewPort)
	{
		// The viewPort must be able to hold at least one line.
		if(viewPort.height < lineHeight)
			return null;
		
		// Sort and paginate the resultant lines.
		final Vector temp = wrapText(text, viewPort.width);
		
		// Add extra page if the remainder is significant.
		final int numPerPage = viewPort.height / lineHeight;
		// Page count is rounded up: 7 lines with height 30 and lineHeight 10 give 3 lines per page
		// and 3 pages.
		int numPages = temp.size() / numPerPage;
		if(temp.size() % numPerPage > 0)
			numPages += 1;
		
		final int idealNumPerPage = viewPort.height / lineHeight;
		final String[][] result = new String[numPages][];
		for(int i = 0; i < numPages; i++)
		{
			// The last page holds only the remainder, so the example yields pages of 3, 3 and 1
			// lines.
			final int normalPageLength = Math.min(idealNumPerPage, temp.size() - i * idealNumPerPage);
			result[i] = new String[normalPageLength];
			for(int j = 0; j < normalPageLength; j++)
				result[i][j] = (String) temp.elementAt(i * idealNumPerPage + j);
		}
		
		return result;
	}
	
	private void drawGlyphs(final String text, int x, final int y) {
		// Draws onto the shared game canvas Graphics rather than a context passed in by the
		// caller.
		final Graphics g = Game.canvas.graphics;
		int xin = x;
		for(int i = 0; i < text.length(); ++i)
		{
			final Rect rect = glyphRect(text.charAt(i));
			// Transform 0 draws the region untransformed, and MIDP treats anchor 0 as TOP | LEFT,
			// so xin and y are the glyph's top-left corner.
			g.drawRegion(image, rect.left, rect.top, rect.width, rect.height, 0, xin, y, 0);
			// Advances by the same width and spacing that textWidth uses, so the drawn text
			// matches its measured width.
			xin += charWidth(text.charAt(i)) + spacing;
		}
	}
	
	public final void drawText(String text, final int x, final int y, final int align) {
		final Rect rect = measureText(text);
		// The measured rect is positioned from x, y and align, and its resulting left and top
		// become the draw origin.
		rect.align(x, y, align);
		drawGlyphs(text, rect.left, rect.top);
	}
	
	public final void drawLines(final String[] text, final int x, final int y, final int align) {
		int yin = y;
		// Each line is measured and aligned on its own, one lineHeight below the previous, with no
		// extra gap between lines.
		for(int i = 0; i < text.length; ++i)
		{
			drawText(text[i], x, yin, align);
			yin += lineHeight;
		}
	}
}
