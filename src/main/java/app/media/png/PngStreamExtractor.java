package app.media.png;

import a2.L_2;
import a2.O_2;
import a2.r_2;
import a2.s_2;
import a2.t_2;
import a2.u_2;

import java.io.IOException;

/**
 * Thin wrapper: c, b, j and a pass straight to one O_2 built per instance with fixed PNG
 * arguments.
 */
public final class PngStreamExtractor implements s_2 {

    private final O_2 pngExtractor;

    public PngStreamExtractor() {
        this.pngExtractor = new O_2(
                35152,
                2,
                "image/png");
    }

    @Override
    public void c(u_2 output) {
        pngExtractor.c(output);
    }

    @Override
    public boolean b(t_2 input) throws IOException {
        return pngExtractor.b(input);
    }

    @Override
    public int j(t_2 input, L_2 seekRequest) throws IOException {
        return pngExtractor.j(input, seekRequest);
    }

    @Override
    public void a(long position, long timeUs) {
        pngExtractor.a(position, timeUs);
    }

    @Override
    public s_2 e() {
        // Passes this wrapper, not the inner O_2, to r_2.a.
        return r_2.a(this);
    }

    @Override
    public void release() {
    }
}
