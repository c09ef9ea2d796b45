/*
 * Single callback receiving the nickname once it has been saved.
 */
package jib.objects.listeners;

public interface ListenerNickname{
    void onNicknameSaved(String nickname);
}
