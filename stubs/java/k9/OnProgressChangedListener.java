/* Stand-in for the SignSeekBar library's progress listener (library not served here): told the
 * bar's step index and float value whenever the value changes, by the user or by setProgress. */
package k9;

public interface OnProgressChangedListener {
    void onProgressChanged(int progress, float progressFloat);
}
