/*
 * Holds the current token state as one of three values, starting as IS_INVALID, for the token
 * manager and its observers to read.
 */
package app.network;

public class TokenStateHolder {
    public enum TokenState {
        REQUESTING_NEW_ONE,
        IS_VALID,
        IS_INVALID
    }

    private TokenState state;
    protected String tag = "Token";

    public TokenStateHolder() {
        setState(TokenState.IS_INVALID);
    }

    public TokenState getState() {
        return state;
    }

    /**
     * Writes are synchronized, but reads are not, so a reader on another thread may see an older
     * value.
     */
    public synchronized void setState(TokenState state) {
        this.state = state;
    }

}
