/*
 * Keeps a base ARGB color and merges its alpha with the drawable's alpha into a cached paint
 * color. On each onDraw it applies that color before handing the anti-aliased paint to the
 * subclass's drawShape. setColor and setAlpha are the only paths that refresh the cached color.
 */
package app.ui.progress;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;

public abstract class ColorShapeDrawable extends Indicator {
	private int color;

	private int alphaColor;

	private Paint paint;

	public ColorShapeDrawable() {
		// Runs before the Paint exists, which works because updateAlphaColor only touches fields.
		// -1 is opaque white in ARGB.
		setColor(-1);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(alphaColor);
	}

	// scales the color's own alpha by the drawable's alpha
	private void updateAlphaColor() {
		int alpha = getAlpha();
		int baseColor = color;
		int alphaBase = (baseColor >>> 24);
		// Maps alpha 0..255 onto 0..256 so that full alpha keeps the color's own alpha. Drawable
		// alpha 128 becomes 129, and with base alpha 200 the result is 200*129>>8 = 100.
		int scaledAlpha = alpha + (alpha >> 7);
		int scaledAlphaBase = (alphaBase * scaledAlpha) >> 8;
		// (baseColor << 8) >>> 8 clears the top byte, keeping the RGB bits under the new alpha.
		alphaColor = scaledAlphaBase << 24 | (baseColor << 8) >>> 8;
	}

	protected final void onDraw(Canvas canvas) {
		paint.setColor(alphaColor);
		drawShape(canvas, paint);
	}

	public abstract void drawShape(Canvas canvas, Paint paint);

	public int getColor() {
		return color;
	}

	public void setAlpha(int alpha) {
		super.setAlpha(alpha);
		updateAlphaColor();
	}

	public void setColorFilter(ColorFilter filter) {
		paint.setColorFilter(filter);
	}

	public void setColor(int color) {
		this.color = color;
		updateAlphaColor();
	}
}
