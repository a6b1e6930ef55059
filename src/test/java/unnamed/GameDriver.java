package unnamed;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real game.Midlet once per JVM in MicroEmulator's headless mode and presses its keys.
 */
public abstract class GameDriver {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	/**
	 * Set before the host thread starts, so every later call returns at once. The emulator is
	 * never started twice in one JVM, even after the MIDlet ends.
	 */
	private static boolean started;

	static synchronized void start() throws Exception {
		if(started)
			return;
		started = true;
		// The emulator runs on its own thread so this method can poll for the title. As a daemon,
		// that thread never keeps the JVM alive after the tests.
		Thread host = new Thread(new Runnable() {
			public void run() {
				Headless.main(new String[] { "--usesystemclassloader", "game.Midlet" });
			}
		});
		host.setDaemon(true);
		host.start();
		// The title object exists before its resources are loaded, so waiting for it alone is too
		// early.
		waitFor("the title's option line", new Check() {
			public boolean ok() {
				TitleLogic title = title();
				return title != null && title.loaded;
			}
		});
		// Two frame changes, because the first may come from a frame that was already under way
		// when the check passed.
		frames(2);
	}

	/** Waits until the game loop has begun count more frames. */
	static void frames(int count) throws InterruptedException {
		for(int i = 0; i < count; i++) {
			// Any change of lastTime counts as a frame. Its size is never looked at.
			final long last = Game.clock.lastTime;
			waitFor("a frame", new Check() {
				public boolean ok() {
					return Game.clock.lastTime != last;
				}
			});
		}
	}

	interface Check {
		boolean ok();
	}

	static void waitFor(String what, Check check) throws InterruptedException {
		// Each wait has 20 seconds, polled every 20 ms, then fails the test with the given
		// description.
		long end = System.currentTimeMillis() + 20000;
		while(!check.ok()) {
			if(System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(20);
		}
	}

	/**
	 * Each key is held for two frames and released for two, so the loop sees the press and the
	 * release in separate frames.
	 */
	static void press(int... codes) throws InterruptedException {
		for(int i = 0; i < codes.length; i++) {
			DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
			// getKeyStates reads the key state under the canvas's lock, so it is changed under it too.
			synchronized(Game.canvas) {
				display.keyPressed(codes[i]);
			}
			frames(2);
			synchronized(Game.canvas) {
				display.keyReleased(codes[i]);
			}
			frames(2);
		}
	}

	/** Starts the game with English and sound off and waits for the main menu. */
	static MenuScreen mainMenu() throws Exception {
		start();
		// The title is there only on the first call in the JVM. Its two FIREs take the default
		// English and the default sound off.
		if(title() != null)
			press(FIRE, FIRE);
		waitFor("the main menu", new Check() {
			public boolean ok() {
				return menu() != null && menu().initialized;
			}
		});
		frames(2);
		return menu();
	}

	/** From the main menu, starts a new story at level 0. */
	static GameLogic newGame() throws Exception {
		mainMenu();
		press(FIRE);
		waitFor("the story", new Check() {
			public boolean ok() {
				return game() != null && game().initialized;
			}
		});
		frames(2);
		return game();
	}

	/** Pages to the end of the level, lists its pieces and follows each given piece in turn. */
	static void follow(int... pieces) throws Exception {
		GameLogic game = game();
		for(int i = 0; i < pieces.length; i++) {
			// Every given id must be in the current level's list. RIGHT wraps, so an id that is
			// not there loops here for good.
			while(!game.isLastBoard())
				press(DOWN);
			press(FIRE);
			while(((Slot) game.currentLevel.items.elementAt(game.pieceIndex)).id.intValue() != pieces[i])
				press(RIGHT);
			press(FIRE);
		}
	}

	/** Waits for the end or won overlay to finish sliding in, then FIRE returns to the main menu. */
	static void fireAfterSlideIn(final GameLogic game) throws Exception {
		waitFor("the overlay's slide-in", new Check() {
			public boolean ok() {
				// The overlay has arrived once the board's x is the centre of the canvas.
				return game.boardX() == Game.canvas.getWidth() / 2;
			}
		});
		press(FIRE);
	}

	static Slot piece(int id) {
		return (Slot) game().piecesById.get(new Integer(id));
	}

	static MenuDef level(int id) {
		return (MenuDef) game().levelsById.get(new Integer(id));
	}

	static GameLogic game() {
		return (GameLogic) logic("game task", "game logic");
	}

	static Object logic(String scene, String name) {
		// Null while the scene is not loaded, which is how callers tell which screen is showing.
		TaskGroup group = (TaskGroup) Game.sceneManager.scenes.get(scene);
		return group == null ? null : group.logics.get(name);
	}

	static TitleLogic title() {
		// Only title() checks for a missing scene manager, since start() polls it before the
		// MIDlet has built one.
		return Game.sceneManager == null ? null : (TitleLogic) logic("title task", "title logic");
	}

	static MenuScreen menu() {
		return (MenuScreen) logic("menu task", "menu logic");
	}
}
