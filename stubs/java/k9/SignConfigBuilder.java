/* Stand-in for the SignSeekBar library's config builder (library not served here): a set of
 * settings filled from a bar by SignSeekBar.getConfigBuilder(), with the bar itself in field
 * signSeekBar. sectionCount 0 means no sections; the one-letter fields are look settings that the
 * stand-in bar keeps but does not draw. */
package k9;

import com.zhouyou.view.seekbar.SignSeekBar;

/**
 * Only public fields here; the library's builder also has chained setters and build().
 */
public class SignConfigBuilder {
    public float min;
    public float max;
    public float progress;
    public int d, e, f, g, h, i, j, k, sectionCount, m, n, o, p, q, r, s, t, u, v, w, x, y, z;
    public int A, B, C, D, E, F, G, H;
    public final SignSeekBar signSeekBar;
    public int J, K, L, M, N, O, P, Q, R, S, T, U;

    public SignConfigBuilder(SignSeekBar bar) {
        this.signSeekBar = bar;
    }
}
