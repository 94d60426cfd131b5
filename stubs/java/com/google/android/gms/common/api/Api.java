// Stand-in for Play services' Api (the Play services app is not on this machine): a token naming
// an API that a GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api {
}
