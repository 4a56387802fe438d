/*
 * Holds a tab's position and its enabled flag, both set at construction; no method changes them
 * afterwards.
 */
package app.state;

public class TabState {
    private final int position;
    private boolean enabled;

    public TabState(int position, boolean enabled) {
        this.position = position;
        this.enabled = enabled;
    }

    public int getPosition() { return position; }

    public boolean getEnabled() { return enabled; }
}
