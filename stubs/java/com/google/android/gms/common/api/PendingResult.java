// Stand-in for Play services' PendingResult (the Play services app is not on this machine): the
// calls it answers finish at once, so it holds its result from the start.
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await() {
        return result;
    }
}
