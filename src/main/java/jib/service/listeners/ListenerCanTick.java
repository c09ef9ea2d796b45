/*
 * Single callback with no arguments, invoked under the name canTick.
 */
package jib.service.listeners;

public interface ListenerCanTick{
    void canTick();
}
