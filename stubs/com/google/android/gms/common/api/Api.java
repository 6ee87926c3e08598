// Stand-in for Play services' API key type.
package com.google.android.gms.common.api;

public final class Api {
}
