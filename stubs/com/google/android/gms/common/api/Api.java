package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' Api: the token a client is built with (AppInvite.API); it carries
 * nothing here.
 */
public final class Api {
}
