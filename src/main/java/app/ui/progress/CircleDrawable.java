/*
 * Fills a circle centred in the draw bounds with the supplied paint, sized to the shorter side.
 * Nothing is drawn before draw bounds are set.
 */
package app.ui.progress;

import android.graphics.Canvas;
import android.graphics.Paint;

public class CircleDrawable extends ColorShapeDrawable {

	@Override
	public void drawShape(Canvas canvas, Paint paint) {
		if(getDrawBounds() != null){
			// Bounds 100 by 60 give radius 30.
			int radius = Math.min(getDrawBounds().width(), getDrawBounds().height()) / 2;

			canvas.drawCircle(getDrawBounds().centerX(), getDrawBounds().centerY(), radius, paint);
		}
	}

}
