/*
 * Draws only the outline of a circle centred in the draw bounds, with a stroke width of one
 * twelfth of the radius.
 */
package app.ui.progress;

import android.graphics.Canvas;
import android.graphics.Paint;

public class CircleStrokeDrawable extends ColorShapeDrawable {

	@Override
	public void drawShape(Canvas canvas, Paint paint) {
		if(getDrawBounds() != null){
			paint.setStyle(Paint.Style.STROKE);
			int radius = Math.min(getDrawBounds().width(), getDrawBounds().height()) / 2;
			// Integer division: radius 60 gives width 5, and any radius below 12 gives 0, which
			// Android draws as a hairline.
			paint.setStrokeWidth(radius / 12);
			canvas.drawCircle(getDrawBounds().centerX(), getDrawBounds().centerY(), radius, paint);
		}
	}

}
