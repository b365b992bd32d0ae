/*
 * Holds shared static state: the player count, the player list and the background drawable id.
 */
package com.valdatro.surfacedraw.sadari;

import java.util.ArrayList;

public class Constants {
	public static int playerNumber = 0;
	public static ArrayList<Player> playList = new ArrayList<Player>();
	public static int appBackgroundResource = R.drawable.sadaribg; 
}
