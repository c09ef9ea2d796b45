package jib.library;

/**
 * Holds only the id of the preferences XML file, type byte 0x05.
 */
public final class R$xml {
    public static final int preferences=0x7f050001;
}
