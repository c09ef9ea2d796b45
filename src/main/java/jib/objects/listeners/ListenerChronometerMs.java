/*
 * Single callback that hands the ticking ChronometerMs instance to the listener.
 */
package jib.objects.listeners;

import jib.objects.ChronometerMs;

public interface ListenerChronometerMs{

    void onChronometerTick(ChronometerMs chro);
}
