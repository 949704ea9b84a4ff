/* Stand-in for com.zhouyou SignSeekBar (library not served here): a working android SeekBar that
 * holds a float value between a min and a max. The range is cut into sectionCount sections or, with
 * no sections, into 100 steps; the SeekBar's int position is the step index, so getProgress() gives
 * the index and getProgressFloat() the value. The progressListener hears every change. The
 * configBuilder is the one handed out by getConfigBuilder(); the one-letter fields are look
 * settings, kept but not drawn. */
package com.zhouyou.view.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import k9.OnProgressChangedListener;
import k9.SignConfigBuilder;

/**
 * Extends android SeekBar, whereas the library's SignSeekBar is a View that draws itself; here
 * SeekBar's own thumb and touch handling run.
 */
public class SignSeekBar extends SeekBar {
    public float min = 0f;
    public float max = 100f;
    public float progress = 0f;
    public int d, e, f, g, h, i, j, k, sectionCount, m, n, o, p, q, r, s, t, u, v, w, x, y, z;
    public int A, B, C, E, F, G, H, I;
    public int c0, e0, k0, l0, m0, n0, q0, r0, s0, C0, D0, F0;
    public OnProgressChangedListener progressListener;
    public SignConfigBuilder configBuilder;

    /** True while the stand-in moves the thumb itself, so the position change is not read back. */
    private boolean moving;

    public SignSeekBar(Context context) {
        super(context);
        init();
    }

    public SignSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
                if (moving) {
                    return;
                }
                progress = valueAt(position);
                notifyListener();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        applyRange();
        moveThumb();
    }

    /**
     * A builder filled with this bar's settings; also kept in configBuilder until the caller
     * clears it.
     */
    public SignConfigBuilder getConfigBuilder() {
        SignConfigBuilder cfg = new SignConfigBuilder(this);
        cfg.min = min; cfg.max = max; cfg.progress = progress;
        cfg.d = d; cfg.e = e; cfg.f = f; cfg.g = g; cfg.h = h; cfg.i = i; cfg.j = j; cfg.k = k;
        cfg.sectionCount = sectionCount; cfg.m = m; cfg.n = n; cfg.o = o; cfg.p = p; cfg.q = q; cfg.r = r; cfg.s = s;
        cfg.t = t; cfg.u = u; cfg.v = v; cfg.w = w;
        cfg.x = z; cfg.y = x; cfg.z = y;
        cfg.A = E; cfg.B = F; cfg.C = G; cfg.D = m0; cfg.E = c0; cfg.F = e0; cfg.G = k0; cfg.H = l0;
        cfg.J = C0; cfg.K = q0; cfg.L = r0; cfg.M = s0; cfg.N = H; cfg.O = I; cfg.P = A; cfg.Q = B;
        cfg.R = n0; cfg.S = C; cfg.T = F0; cfg.U = D0;
        configBuilder = cfg;
        return cfg;
    }

    /** Applies the range: the SeekBar gets one position per step, and the value is kept in range. */
    public void applyRange() {
        progress = clamp(progress);
        moving = true;
        try {
            setMax(steps());
        } finally {
            moving = false;
        }
    }

    /** Moves the thumb to the step nearest the value, without calling the listener. */
    public void moveThumb() {
        moving = true;
        try {
            super.setProgress(positionOf(progress));
        } finally {
            moving = false;
        }
    }

    /** Sets the value (kept within min..max), moves the thumb to its step and tells the listener. */
    public void setProgress(float progress) {
        this.progress = clamp(progress);
        moveThumb();
        notifyListener();
    }

    /** The value, between min and max. */
    public float getProgressFloat() {
        return progress;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.progressListener = listener;
    }

    private void notifyListener() {
        if (progressListener != null) {
            // Passes the step index, whereas the library's getProgress gives the value rounded:
            // with min 0, max 10 and no sections, value 5 gives 50 here but 5 there.
            progressListener.onProgressChanged(getProgress(), progress);
        }
    }

    private int steps() {
        return sectionCount > 0 ? sectionCount : 100;
    }

    private float clamp(float value) {
        float lo = Math.min(min, max);
        float hi = Math.max(min, max);
        return Math.max(lo, Math.min(hi, value));
    }

    private int positionOf(float value) {
        float span = max - min;
        if (span == 0f) {
            return 0;
        }
        // Snaps to steps even without sections, unlike the library: with min 0 and max 10, value
        // 3.333 puts the thumb at 33, which reads back as 3.3.
        int position = Math.round((value - min) / span * steps());
        return Math.max(0, Math.min(steps(), position));
    }

    private float valueAt(int position) {
        return min + (max - min) * position / steps();
    }
}
