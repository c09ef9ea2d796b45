/*
 * Holds shared settings for making a mono 16-bit PCM tone, plus a volatile flag readable across
 * threads that marks whether a beep is playing.
 */
package jib.sounds;

import android.media.AudioFormat;
import android.media.AudioTrack;

public class Beep {

    public static int SAMPLE_RATE_HZ = 44100; // Fréquence d'échantillonnage.
    public static int AMPLITUDE = 10000; // Force du son
    public static long DURATION_DEFAULT = 500; // Durée du son
    public static float FREQUENCE_SOUND_DEFAULT = 440;
    public static float COEF_FREQUENCE_DEFAULT = 1f;

    /**
     * atan(1) is π/4, so this is 2π.
     */
    private static final double TWOPI = 8*Math.atan(1);

    public static int BUFFER_SIZE = AudioTrack.getMinBufferSize(SAMPLE_RATE_HZ, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);

    public static volatile boolean isBeepRunning = false;
}
