/*
 * Reads menu input each frame and switches pages, lists, sound and the scene. On its first update
 * it sets up the main menu, attaches a MenuPainter to the "menu task" scene and creates the MIDI
 * player. Every key action is gated by keyHeld. Any action sets it, and it is cleared only when no
 * key is down, so a held key acts once. MenuPainter reads currentPage, entries, selectedIndex and
 * the list flags from this object to draw.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class MenuScreen extends Logic {
    public ValueSource currentPage;
    public boolean inTrackList;
    public boolean inHelpList;
    public String[][] entries;
    public int selectedIndex = 0;
    /**
     * Built when the object is constructed, so Game.canvas must already exist. Example: on 128x160
     * it gives left 10, top 40, width 108, height 80.
     */
    public Rect listArea = new Rect(10, Game.canvas.getHeight() / 4, Game.canvas.getWidth() - 20, Game.canvas.getHeight() / 2);
    public boolean keyHeld = false;
    public Player music;

    private void enterMenu() {
        try {
            currentPage = new MainMenu();
            currentPage.entry = 0;
            MenuPainter painter = new MenuPainter();
            painter.name = "menu visual";
            painter.menu = this;
            // The "menu task" scene must already be registered; otherwise the put throws, and the
            // catch-all below only logs it.
            TaskGroup group = (TaskGroup)Game.sceneManager.scenes.get("menu task");
            group.tasks.put(painter.name, painter);
            // Set here so a key still down when the menu opens does not act at once.
            keyHeld = true;
            // The player is created even with sound off, so that turning sound on in settings has
            // something to start.
            music = Manager.createPlayer(this.getClass().getResourceAsStream("/m.MID"), "audio/midi");
            if (Settings.soundOn) {
                // A loop count of -1 repeats the tune without end.
                music.setLoopCount(-1);
                music.start();
            }
        } catch (IOException error) {
            error.printStackTrace();
        } catch (MediaException error) {
            error.printStackTrace();
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    public final void update() {
        if (!initialized) {
            enterMenu();
            initialized = true;
        }
        // keys holds the GameCanvas key-state bits; the soft keys are tracked separately by the
        // canvas flags checked beside it.
        int keys = Game.canvas.getKeyStates();
        // A release counts only when no key and neither soft key is down; until then keyHeld
        // blocks every action below.
        if (keys == 0 && !Game.canvas.secondaryHeld && !Game.canvas.primaryHeld) {
            keyHeld = false;
        }
        // DOWN moves forward: next page entry, wrapping to 0, or next list page, stopping at the
        // last.
        if ((keys & GameCanvas.DOWN_PRESSED) != 0 && !keyHeld) {
            keyHeld = true;
            if (!inTrackList && !inHelpList) {
                currentPage.entry++;
                // Example: with five main entries, DOWN at entry 4 gives 5, which wraps to 0.
                if (currentPage.entry >= currentPage.values().length) {
                    currentPage.entry = 0;
                }
            } else if (selectedIndex < entries.length - 1) {
                selectedIndex++;
            }
        }
        // UP moves back, wrapping to the last entry or stopping at list page 0.
        if ((keys & GameCanvas.UP_PRESSED) != 0 && !keyHeld) {
            keyHeld = true;
            if (!inTrackList && !inHelpList) {
                currentPage.entry--;
                if (currentPage.entry < 0) {
                    currentPage.entry = currentPage.values().length - 1;
                }
            } else if (selectedIndex > 0) {
                selectedIndex--;
            }
        }
        // Select fires on the secondary soft key or FIRE.
        if ((Game.canvas.secondaryHeld || (keys & GameCanvas.FIRE_PRESSED) != 0) && !keyHeld) {
            keyHeld = true;
            // On the main menu, entry 0 starts the game, 1 opens settings, 2 and 3 open the two
            // lists, and 4 quits.
            if (currentPage.label.equals("main menu")) {
                if (currentPage.entry == 0) {
                    if (Settings.soundOn) {
                        try {
                            music.stop();
                        } catch (MediaException error) {
                            error.printStackTrace();
                        }
                    }
                    // Swaps the menu scene for the game scene; music is stopped only when it was
                    // started, and the player is closed, as the next menu makes its own.
                    music.close();
                    // Once the menu scene is removed, updateAll no longer ticks its tasks,
                    // including the painter; the new game scene is ticked instead.
                    Game.sceneManager.removeScene("menu task");
                    Game.sceneManager.scenes.put("game task", new GameTask());
                }
                if (currentPage.entry == 1) {
                    // The new page starts at entry 0, so the checks for entries 2 to 4 below do
                    // not fire this frame.
                    currentPage = new SettingsMenu();
                    currentPage.entry = 0;
                }
                if (currentPage.entry == 2) {
                    inTrackList = true;
                    selectedIndex = 0;
                    String listText = Game.resources.getString(MainMenu.firstListKey);
                    // The text is split into pages that fit listArea; UP and DOWN then move
                    // selectedIndex across them.
                    entries = Game.resources.getFont(Resources.FONT_MAIN).paginate(listText, listArea);
                }
                if (currentPage.entry == 3) {
                    inHelpList = true;
                    selectedIndex = 0;
                    String helpText = Game.resources.getString(MainMenu.secondListKey);
                    entries = Game.resources.getFont(Resources.FONT_MAIN).paginate(helpText, listArea);
                }
                if (currentPage.entry == 4) {
                    if (Settings.soundOn) {
                        try {
                            music.stop();
                            music.deallocate();
                        } catch (MediaException error) {
                            error.printStackTrace();
                        }
                    }
                    // notifyDestroyed tells the platform the MIDlet is done, without destroyApp
                    // being called.
                    Game.midlet.notifyDestroyed();
                }
            } else if (currentPage.label.equals("settings menu")) {
                if (currentPage.entry == 1) {
                    // Turning sound on restarts the same looping player, and turning it off only
                    // stops it, so it can be started again later.
                    Settings.soundOn = !Settings.soundOn;
                    if (Settings.soundOn) {
                        try {
                            music.setLoopCount(-1);
                            music.start();
                        } catch (MediaException error) {
                            error.printStackTrace();
                        }
                    } else {
                        try {
                            music.stop();
                        } catch (MediaException error) {
                            error.printStackTrace();
                        }
                    }
                }
                if (currentPage.entry == 0) {
                    // Cycle the offset added to string keys by Resources.getString
                    switch (Settings.selectedOption) {
                        case 114:
                            Settings.selectedOption = 0;
                            break;
                        case 0:
                            Settings.selectedOption = 228;
                            break;
                        case 228:
                            Settings.selectedOption = 342;
                            break;
                        case 342:
                            Settings.selectedOption = 570;
                            break;
                        case 570:
                            Settings.selectedOption = 456;
                            break;
                        case 456:
                            Settings.selectedOption = 684;
                            break;
                        case 684:
                            Settings.selectedOption = 114;
                            break;
                    }
                }
            }
            keyHeld = true;
        }
        // The primary soft key goes back. On the main menu it closes an open list, or else moves
        // the cursor to the quit entry without quitting. On settings it returns to a new main menu
        // page.
        if (Game.canvas.primaryHeld && !keyHeld) {
            keyHeld = true;
            if (currentPage.label.equals("main menu")) {
                if (inTrackList) {
                    inTrackList = false;
                } else if (inHelpList) {
                    inHelpList = false;
                } else {
                    // This only moves the cursor to the quit entry; a further select is needed to
                    // quit.
                    currentPage.entry = 4;
                }
            }
            if (currentPage.label.equals("settings menu")) {
                currentPage = new MainMenu();
            }
        }
    }
}
