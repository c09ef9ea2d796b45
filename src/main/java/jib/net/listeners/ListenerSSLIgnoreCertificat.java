/*
 * Single callback with no arguments, invoked under the name ignoreCertificat.
 */
package jib.net.listeners;

public interface ListenerSSLIgnoreCertificat{
	public void ignoreCertificat();
}
