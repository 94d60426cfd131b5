package it.altebex.trackme.utils;

public class ConsumableValue<T> {
    private T value;
    private boolean consumed = false;

    public ConsumableValue(T value) {
        this.value = value;
    }

    public boolean isConsumed() {
        return consumed;
    }

    private void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }

    /**
     * The first call marks the value consumed and returns it. The second call clears both the flag
     * and the value and returns null. Every later call also returns null.
     */
    public T consume() {
        if (isConsumed()) {
            setConsumed(false);
            value = null;
        } else {
            setConsumed(true);
        }
        return value;
    }
}
