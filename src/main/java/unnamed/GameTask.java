/*
 * Game scene group that registers a new GameLogic under "game logic" on init.
 */
package unnamed;

public final class GameTask extends TaskGroup {

	public final void init() {
		GameLogic logic = new GameLogic();
		logic.name = "game logic";
		
		this.logics.put(logic.name, logic);
	}

}
