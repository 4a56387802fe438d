/*
 * Scales and unscales ints by a float ratio, rounding halves up.
 */
package geometry.scale;

public class ScaleMath {
	public static int scale(int i, float ratio) {
		return (int) (i * ratio + 0.5);
	}
	
	public static int unscale(int i, float ratio) {
		return (int) (i / ratio + 0.5);
	}
}
