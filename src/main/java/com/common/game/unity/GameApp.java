package com.common.game.unity;

import com.common.common.UserApp;

/**
 * The application of a game that runs in the engine.
 */
public class GameApp extends UserApp {
}
