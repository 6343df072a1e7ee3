// Stand-in for Google Play services' connection result, which the app's failure callbacks take.
package com.google.android.gms.common;

public class ConnectionResult {
}
