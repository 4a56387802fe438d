package sync;

/**
 * The time as the server counts it, for the token validity window. The device clock is taken as
 * the server's: nothing in the app measures an offset between the two.
 */
public final class ServerClock {

    private static final ServerClock INSTANCE = new ServerClock();

    private ServerClock() {
    }

    public static ServerClock getInstance() {
        return INSTANCE;
    }

    public long getServerTimeMillis() {
        return System.currentTimeMillis();
    }
}
