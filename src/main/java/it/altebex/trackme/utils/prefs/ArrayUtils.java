package it.altebex.trackme.utils.prefs;

public abstract class ArrayUtils {

    /**
     * Returns true only for a non-empty array whose every element is 0: {0,0} gives true, {0,3}
     * gives false, and {} gives false.
     */
    public static boolean isAllZero(int[] intArray) {
        if (intArray.length < 1) {
            return false;
        } else {
            for (int x : intArray) {
                if (x != 0) {
                    return false;
                }
            }
        }
        return true;
    }
}
