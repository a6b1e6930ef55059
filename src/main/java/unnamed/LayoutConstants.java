package unnamed;

public final class LayoutConstants {
	// Soft key codes, set by GameLoop.initGame; -999 until then.
	public static int rightSoftKey = -999;
	public static int leftSoftKey = -999;
	public static int rightSoftKeyAlt = -999;
	public static int leftSoftKeyAlt = -999;
	
	// Standard unit dimensions.
	public static int defaultWidth = 13*16;
	public static int defaultHeight = 13*16;
}
