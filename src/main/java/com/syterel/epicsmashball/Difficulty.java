/*
 * Lists the four difficulty levels; Transform maps them to 0 through 3.
 */
package com.syterel.epicsmashball;

public enum Difficulty {EASY, MEDIUM, HARD, EXTREME};
