package jib.crypt;

/**
 * Named by MyLog's log settings only.
 */
public class Hash {
}
