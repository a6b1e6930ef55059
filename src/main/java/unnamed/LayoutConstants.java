package unnamed;

public final class LayoutConstants {
	// Unintialised dimension values.
	public static int xUnset = -999;
	public static int yUnset = -999;
	public static int widthUnset = -999;
	public static int heightUnset = -999;
	
	// Standard unit dimensions.
	public static int defaultWidth = 13*16;
	public static int defaultHeight = 13*16;
}
