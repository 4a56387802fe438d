/*
 * Maps coordinates inside a bounding box to pixel positions. setBounds fixes the box and
 * setPixelSize the target size. toPixelX and toPixelY scale the offset from the box minimum in
 * proportion to the box size. Until setBounds is called, coordinates pass through truncated to
 * int.
 */
package geometry.scale;

public class ViewportMapper {
	private double minX;
	private double minY;
	private double maxX;
	private double maxY;
	private double width;
	private double height;
	
	private int pixelWidth;
	private int pixelHeight;
	private boolean boundsSet;
	
	public void setBounds(double minX, double minY, double maxX, double maxY) {
		this.boundsSet = true;
		
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
		this.width = maxX - minX;
		this.height = maxY - minY;
	}
	
	public void setPixelSize(int width, int height) {
		this.pixelWidth = width;
		this.pixelHeight = height;
	}
	
	public int toPixelX(double x) {
		if (!boundsSet) {
			return (int) x;
		}
		
		// For example, with bounds 0 to 200, pixel width 400 and x = 50, the ratio is 0.25 and the
		// result is 100.
		double relativeX = x - minX;
		double ratio = relativeX / width;
		
		return ScaleMath.scale(pixelWidth, (float) ratio);
	}
	
	public int toPixelY(double y) {
		if (!boundsSet) {
			return (int) y;
		}
		
		double relativeY = y - minY;
		double ratio = relativeY / height;
		
		return ScaleMath.scale(pixelHeight, (float) ratio);
	}
}
