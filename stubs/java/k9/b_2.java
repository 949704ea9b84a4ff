/* Stand-in for the SignSeekBar library's config builder (library not served here): a set of
 * settings filled from a bar by SignSeekBar.getConfigBuilder(), with the bar itself in field I.
 * a = min, b = max, c = progress, l = section count (0 = no sections); the other fields are look
 * settings that the stand-in bar keeps but does not draw. */
package k9;

import com.zhouyou.view.seekbar.SignSeekBar;

public class b_2 {
    public float a;
    public float b;
    public float c;
    public int d, e, f, g, h, i, j, k, l, m, n, o, p, q, r, s, t, u, v, w, x, y, z;
    public int A, B, C, D, E, F, G, H;
    public final SignSeekBar I;
    public int J, K, L, M, N, O, P, Q, R, S, T, U;

    public b_2(SignSeekBar bar) {
        this.I = bar;
    }
}
