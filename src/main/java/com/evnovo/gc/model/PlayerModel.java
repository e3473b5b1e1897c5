/*
 * The local player's preferences, as a game defines them.
 */
package com.evnovo.gc.model;

public abstract class PlayerModel {
}
