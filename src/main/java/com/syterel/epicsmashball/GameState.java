/*
 * Names the states GameLoop passes when drawing the board.
 */
package com.syterel.epicsmashball;

public enum GameState { INTRO, PLAYING, PAUSED, FINISHED_WON, FINISHED_LOST };
