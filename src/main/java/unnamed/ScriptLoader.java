/*
 * Loads a key=value script resource into memory and looks values up by key, returning each match
 * split at | as one row of a string table. load must run before getTable, because it fills
 * scriptLines, which findValues scans.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

public final class ScriptLoader {
	private StringBuffer scriptBuffer;
	private Vector scriptLines;
	
	public ScriptLoader() {
	}
	
	public final void load()
	{
		try {
			// The resource is decoded as UTF-8 and read one character per call, each appended to
			// the buffer.
			final Reader reader = new InputStreamReader(MIDlet.class.getResourceAsStream("/script.res"), "UTF-8");
			scriptBuffer = new StringBuffer();
			final char[] buffer = new char[1];
			while(reader.read(buffer) != -1)
				scriptBuffer.append(new String(buffer));
			reader.close();
			scriptLines = StringSplitter.split(scriptBuffer.toString(), "\n", false);
		} catch (IOException e) {
			// On a read error the trace is printed and scriptLines keeps its earlier value, which
			// is null if no load has succeeded.
			e.printStackTrace();
		}
	}
	
	private Vector findValues(final String key) {
		String line;
		String lineKey;
		final Vector result = new Vector();
		for(int i = 0; i < scriptLines.size(); ++i)
		{
			line = (String) scriptLines.elementAt(i);
			// Lines starting with # are comments and lines without = are skipped; the key is the
			// text before the first =, so later = signs stay in the value.
			if(line.charAt(0) == '#' || line.indexOf("=") == -1)
				continue;
			lineKey = line.substring(0, line.indexOf("="));
			if(!lineKey.equals(key))
				continue;
			result.addElement(line.substring(line.indexOf("=") + 1));
		}
		return result;
	}
	
	/**
	 * Each matching line becomes one row, in file order, and rows may differ in length because
	 * each value is split separately.
	 */
	public final String[][] getTable(final String key) {
		final Vector temp = findValues(key);
		final String[][] result = new String[temp.size()][];
		Vector vars;
		for(int i = 0; i < temp.size(); ++i)
		{
			vars = StringSplitter.split((String) temp.elementAt(i), "|", false);
			result[i] = new String[vars.size()];
			for(int j = 0; j < vars.size(); ++j)
				result[i][j] = (String) vars.elementAt(j);
		}
		return result;
	}

}
