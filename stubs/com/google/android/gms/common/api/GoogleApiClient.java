// Stand-in for Google Play services (served by no registry): sign-in is simulated on this device, nothing goes to a server.
package com.google.android.gms.common.api;

/** Handle passed to the Games calls; it holds nothing. */
public class GoogleApiClient {
}
