// Stand-in for AndEngine (GLES2): renders nothing, keeps the state the game reads.
package org.andengine.audio.music;

/**
 * Empty here; AndEngine's tracks its musics and master volume.
 */
public class MusicManager {
}
