/*
 * Random integer helpers; randomBetween needs max at least min, so (1, 6) draws nextInt(6) and
 * shifts 0–5 to 1–6.
 */
package jib.utils;

import java.util.Random;

public class Functions {

	/**
	 * One shared generator serves every call.
	 */
	private static final Random RANDOM = new Random();

	/** A random int from min to max, both included. */
	public static int randomBetween(int min, int max) { return min + RANDOM.nextInt(max - min + 1); }

	/** A random int from 0 to max, max excluded. */
	public static int random(int max) { return RANDOM.nextInt(max); }
}
