/*
 * Starts the game on libGDX's desktop LWJGL3 backend in a titled 480 by 800 window, giving
 * ThreePointsTriangle GamesStandIn and InterstitialStandIn as its games and ad services.
 */
package com.belbevan.threepointstriangle;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import standins.GamesStandIn;
import standins.InterstitialStandIn;

public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Three Points Triangle+");
        config.setWindowedMode(480, 800);
        new Lwjgl3Application(new ThreePointsTriangle(new GamesStandIn(), new InterstitialStandIn()), config);
    }
}
