/*
 * Base for a labelled source whose subclasses supply an Integer array.
 */
package unnamed;

public abstract class ValueSource {
	
	public String label;
	public int entry;
	
	public abstract Integer[] values();
	
}
