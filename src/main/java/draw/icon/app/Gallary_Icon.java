/*
 * Draws a picture-frame glyph with a sun and two mountains over a translucent round backdrop. Both
 * shapes are paths in a 100 by 100 design box. The constructor scales them by the target size over
 * 100 and transforms them once by the inherited matrix. draw then paints the opaque shape first
 * and the tinted disc second.
 */
package draw.icon.app;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import icon.flash.draw.shapeImg;

public class Gallary_Icon extends shapeImg {

    public Paint shapePaint = new Paint();
    public Path0 shapePath = new Path0();

    public Paint discPaint = new Paint();
    /**
     * Field initializers run before the constructor body, so both paths already exist in design
     * coordinates when they are transformed.
     */
    public Path1 discPath = new Path1();

    float designHeight= 100;
    float designWidth= 100;

    public Gallary_Icon(int drawWidth, int drawHeight, int xStart, int yStart) {
        width = drawWidth;
        height = drawHeight;
        // designWidth is 100 and a float, so drawWidth 64 gives scaleX 0.64 with no integer
        // truncation; unequal width and height stretch the disc into an oval.
        float scaleX= width/designWidth;
        float scaleY= height/designHeight;
        init(scaleX, scaleY, xStart, yStart);

        // Single-argument Path.transform rewrites the points in place, so draw never rescales.
        shapePath.transform(matrix);
        shapePaint.setColor(0xFFF5F6FA);
        shapePaint.setAntiAlias(true);

        discPath.transform(matrix);
        // Alpha byte 0x4A, about 29% opacity, lets this layer tint rather than hide what is under
        // it.
        discPaint.setColor(0x4A5E578B);
        discPaint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(shapePath, shapePaint);
        // Painted second; because Path1 is cut out wherever Path0 fills, the tint sits around the
        // shape rather than over it.
        canvas.drawPath(discPath, discPaint);
    }

    /**
     * The frame outline runs opposite to the sky and both mountain contours. Under the default
     * non-zero winding fill those three become holes, leaving filled only the frame band, the thin
     * gaps between sky and mountains, and the sun, which runs the same way as the frame.
     */
    class Path0 extends Path {

        public Path0() {
            // Sun dot about 3.7 units across, centered near (55.35, 42.35), inside the sky
            // contour.
            moveTo(57.2f, 42.3f);
            quadTo(57.2f, 43.05f, 56.7f, 43.6f);
            quadTo(56.2f, 44.1f, 55.55f, 44.15f);
            lineTo(55.35f, 44.15f);
            quadTo(54.55f, 44.15f, 54.f, 43.6f);
            lineTo(53.95f, 43.55f);
            lineTo(53.6f, 42.95f);
            lineTo(53.45f, 42.3f);
            quadTo(53.45f, 41.6f, 54.f, 41.05f);
            quadTo(54.55f, 40.55f, 55.35f, 40.55f);
            quadTo(56.15f, 40.55f, 56.7f, 41.05f);
            lineTo(56.8f, 41.2f);
            quadTo(57.2f, 41.7f, 57.2f, 42.3f);
            // Right mountain, a small polygon against the frame's right inner edge.
            moveTo(70.15f, 63.8f);
            lineTo(62.3f, 55.4f);
            lineTo(57.6f, 60.35f);
            lineTo(64.6f, 68.f);
            lineTo(70.15f, 68.f);
            lineTo(70.15f, 63.8f);
            // Left mountain, a triangle peaking at (37.75, 43.55).
            moveTo(29.75f, 52.4f);
            lineTo(29.75f, 68.f);
            lineTo(59.8f, 68.2f);
            lineTo(37.75f, 43.55f);
            lineTo(29.75f, 52.4f);
            // Sky area: down the left inner edge, along the mountain ridge, then up the right
            // inner edge; its lower border runs just above both mountains, leaving a thin filled
            // gap.
            moveTo(29.75f, 31.95f);
            lineTo(29.75f, 47.55f);
            lineTo(36.4f, 40.35f);
            lineTo(37.55f, 39.9f);
            lineTo(37.8f, 39.85f);
            lineTo(39.5f, 40.35f);
            lineTo(55.3f, 57.7f);
            lineTo(60.65f, 52.1f);
            lineTo(62.1f, 51.4f);
            lineTo(63.6f, 52.1f);
            lineTo(70.2f, 58.9f);
            lineTo(70.2f, 31.95f);
            lineTo(29.75f, 31.95f);
            // Outer frame, x 26.2 to 73.85 and y 28.4 to 71.6, with small rounded corners.
            moveTo(71.75f, 28.4f);
            quadTo(72.5f, 28.4f, 73.3f, 28.95f);
            quadTo(73.85f, 29.95f, 73.85f, 30.5f);
            lineTo(73.85f, 69.45f);
            quadTo(73.85f, 70.25f, 73.3f, 71.f);
            quadTo(72.3f, 71.6f, 71.75f, 71.6f);
            lineTo(28.35f, 71.6f);
            quadTo(27.75f, 71.6f, 26.8f, 71.f);
            quadTo(26.2f, 70.05f, 26.2f, 69.45f);
            lineTo(26.2f, 30.5f);
            quadTo(26.2f, 29.95f, 26.8f, 28.95f);
            lineTo(28.35f, 28.4f);
            lineTo(71.75f, 28.4f);
        }
    }

    /**
     * A full disc plus each Path0 contour traced backwards. Inside the frame the disc's +1 and the
     * reversed frame's -1 cancel to 0, so the frame band and gaps get no tint. The reversed sky
     * and mountains add +1 back, so those areas are tinted. The reversed sun returns to 0, leaving
     * the sun clear.
     */
    class Path1 extends Path {

        public Path1() {
            moveTo(71.75f, 28.4f);
            lineTo(28.35f, 28.4f);
            lineTo(26.8f, 28.95f);
            quadTo(26.2f, 29.95f, 26.2f, 30.5f);
            lineTo(26.2f, 69.45f);
            quadTo(26.2f, 70.05f, 26.8f, 71.f);
            quadTo(27.75f, 71.6f, 28.35f, 71.6f);
            lineTo(71.75f, 71.6f);
            quadTo(72.3f, 71.6f, 73.3f, 71.f);
            quadTo(73.85f, 70.25f, 73.85f, 69.45f);
            lineTo(73.85f, 30.5f);
            quadTo(73.85f, 29.95f, 73.3f, 28.95f);
            quadTo(72.5f, 28.4f, 71.75f, 28.4f);
            // Disc of radius 50 covering the whole design box, so after scaling it spans the full
            // draw area.
            moveTo(85.35f, 85.35f);
            quadTo(70.7f, 100.f, 50.f, 100.f);
            quadTo(29.3f, 100.f, 14.65f, 85.35f);
            lineTo(13.25f, 83.85f);
            quadTo(0.f, 69.65f, 0.f, 50.f);
            quadTo(0.f, 40.15f, 3.3f, 31.65f);
            quadTo(7.f, 22.3f, 14.65f, 14.6f);
            quadTo(29.3f, 0.f, 50.f, 0.f);
            quadTo(70.7f, 0.f, 85.35f, 14.6f);
            quadTo(100.f, 29.25f, 100.f, 50.f);
            quadTo(100.f, 70.7f, 85.35f, 85.35f);
            moveTo(57.2f, 42.3f);
            quadTo(57.2f, 41.7f, 56.8f, 41.2f);
            lineTo(56.7f, 41.05f);
            quadTo(56.15f, 40.55f, 55.35f, 40.55f);
            quadTo(54.55f, 40.55f, 54.f, 41.05f);
            quadTo(53.45f, 41.6f, 53.45f, 42.3f);
            lineTo(53.6f, 42.95f);
            lineTo(53.95f, 43.55f);
            lineTo(54.f, 43.6f);
            quadTo(54.55f, 44.15f, 55.35f, 44.15f);
            lineTo(55.55f, 44.15f);
            quadTo(56.2f, 44.1f, 56.7f, 43.6f);
            quadTo(57.2f, 43.05f, 57.2f, 42.3f);
            moveTo(29.75f, 31.95f);
            lineTo(70.2f, 31.95f);
            lineTo(70.2f, 58.9f);
            lineTo(63.6f, 52.1f);
            lineTo(62.1f, 51.4f);
            lineTo(60.65f, 52.1f);
            lineTo(55.3f, 57.7f);
            lineTo(39.5f, 40.35f);
            lineTo(37.8f, 39.85f);
            lineTo(37.55f, 39.9f);
            lineTo(36.4f, 40.35f);
            lineTo(29.75f, 47.55f);
            lineTo(29.75f, 31.95f);
            moveTo(29.75f, 52.4f);
            lineTo(37.75f, 43.55f);
            lineTo(59.8f, 68.2f);
            lineTo(29.75f, 68.f);
            lineTo(29.75f, 52.4f);
            moveTo(70.15f, 63.8f);
            lineTo(70.15f, 68.f);
            lineTo(64.6f, 68.f);
            lineTo(57.6f, 60.35f);
            lineTo(62.3f, 55.4f);
            lineTo(70.15f, 63.8f);
        }
    }
}
