/*
 * Application-wide constants: the remote config address, the splash length in milliseconds, a 900
 * by 1200 width and height, and a store flag set to false.
 */
package com.cyvotia.puissance4.config;

public class Config {
	// MEMBERS
	public static final String CONFIG_URL = "http://config.example/Game/Google/config_p4.json";
	public static final long SPLASH_DURATION = 1500;
	public static final int WIDTH = 900;
	public static final int HEIGHT = 1200;

	// Conf Samsung Store
	public static final boolean SAMSUNG_STORE = false;
}
