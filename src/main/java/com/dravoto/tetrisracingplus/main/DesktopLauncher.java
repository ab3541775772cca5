/*
 * Starts the desktop build in a 480x800 window titled Racing and chooses which ApplicationListener
 * to run from the first argument.
 */
package com.dravoto.tetrisracingplus.main;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: runs MainGame in a 480x800 window, or the previous generation with the argument
 * "previous".
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Racing");
        config.setWindowedMode(480, 800);
        // Only the first argument is checked, and it must match exactly. Any other value, or no
        // argument, starts MainGame.
        boolean previous = args.length > 0 && args[0].equals("previous");
        ApplicationListener game = previous ? new MainGamePreviousGeneration() : new MainGame();
        new Lwjgl3Application(game, config);
    }
}
