/*
 * Checks linear interpolation over a five-value table, including clamping of inputs outside 0 to
 * 1.
 */
package animation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TableInterpolatorTest {

  @Test public void interpolatesLinearlyBetweenTableValues() {
    TableInterpolator table = new TableInterpolator(new float[] {0f, 0.5f, 0.6f, 0.9f, 1f}) {};
    assertEquals(0f, table.getInterpolation(-1f), 0);
    assertEquals(1f, table.getInterpolation(2f), 0);
    assertEquals(0.25f, table.getInterpolation(0.125f), 1e-6);
    assertEquals(0.5f, table.getInterpolation(0.25f), 1e-6);
    // 0.6 falls in the third quarter, 40% of the way from 0.6 to 0.9, which gives 0.72.
    assertEquals(0.72f, table.getInterpolation(0.6f), 1e-6);
    assertEquals(0.95f, table.getInterpolation(0.875f), 1e-6);
  }
}
