/*
 * Draws a camera glyph over a translucent round backdrop, both authored as paths in a 100 by 100
 * design box. The constructor divides the requested size by that box to get the scale and passes
 * it, with the start offset, to the inherited init. It then transforms both paths by the inherited
 * matrix once, so draw only paints the stored paths: the opaque camera first, then the tinted
 * disc.
 */
package draw.icon.app;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import icon.flash.draw.shapeImg;

public class Camera_Icon extends shapeImg {

    /**
     * Alpha byte FF in the ARGB value set in the constructor makes this fill fully opaque.
     */
    public Paint shapePaint = new Paint();
    /**
     * Field initializers run before the constructor body, so this path already holds design-box
     * coordinates when the constructor transforms it.
     */
    public Path0 shapePath = new Path0();

    /**
     * Alpha byte 0x4A is 74/255, roughly 29% opacity, so the disc only tints what lies beneath it.
     */
    public Paint discPaint = new Paint();
    public Path1 discPath = new Path1();

    /**
     * Every coordinate in Path0 and Path1 lies in 0..100, so target size divided by 100 is the
     * scale; drawWidth 48 gives scaleX 0.48, mapping the disc's right edge x=100 to 48 before any
     * offset.
     */
    float designHeight= 100;
    float designWidth= 100;

    /**
     * Width and height scale independently: a 200 by 100 request gives scaleX 2 and scaleY 1,
     * stretching the round disc into an oval.
     */
    public Camera_Icon(int drawWidth, int drawHeight, int xStart, int yStart) {
        width = drawWidth;
        height = drawHeight;
        // designWidth is a float, so the quotient keeps its fraction instead of truncating as int
        // division would.
        float scaleX= width/designWidth;
        float scaleY= height/designHeight;
        init(scaleX, scaleY, xStart, yStart);

        // Single-argument Path.transform rewrites this path's points in place, so the stored
        // coordinates are already in canvas space and draw does no scaling of its own.
        shapePath.transform(matrix);
        shapePaint.setColor(0xFFF5F6FA);
        shapePaint.setAntiAlias(true);

        discPath.transform(matrix);
        discPaint.setColor(0x4A5E578B);
        discPaint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        // shapePath is drawn first so the translucent discPath is painted on top of it.
        canvas.drawPath(shapePath, shapePaint);
        canvas.drawPath(discPath, discPaint);
    }

    /**
     * Five contours: two lens loops, the body's outer and inner outlines, and a small dot. The two
     * lens loops run in opposite directions, as do the two body outlines, so under the default
     * non-zero winding fill each pair leaves a band rather than a solid area. The dot lies inside
     * the inner body outline and is filled solid.
     */
    class Path0 extends Path {

        public Path0() {
            moveTo(57.f, 44.6f);
            quadTo(53.4f, 41.85f, 49.f, 42.f);
            quadTo(44.5f, 42.3f, 41.55f, 45.75f);
            quadTo(38.65f, 49.3f, 38.8f, 53.85f);
            quadTo(39.25f, 58.2f, 42.7f, 61.3f);
            quadTo(46.1f, 64.2f, 50.65f, 63.9f);
            quadTo(55.2f, 63.7f, 58.1f, 60.f);
            quadTo(61.2f, 56.75f, 60.7f, 52.05f);
            quadTo(60.35f, 47.5f, 57.f, 44.6f);
            // Outer lens circle, from y 38.25 to 67.45, so about 14.6 units in radius around
            // (49.8, 52.85); the loop above is the smaller inner edge of the same ring.
            moveTo(49.8f, 38.25f);
            quadTo(55.85f, 38.4f, 60.2f, 42.5f);
            quadTo(64.45f, 46.85f, 64.45f, 52.85f);
            quadTo(64.45f, 58.85f, 60.2f, 63.25f);
            quadTo(56.f, 67.45f, 49.8f, 67.45f);
            quadTo(43.85f, 67.45f, 39.45f, 63.25f);
            quadTo(35.25f, 59.f, 35.25f, 52.85f);
            quadTo(35.4f, 46.85f, 39.45f, 42.5f);
            quadTo(43.85f, 38.25f, 49.8f, 38.25f);
            // Outer body outline spanning x 20.8 to 79.2 and y 25.45 to 74.6, with the raised top
            // hump between about x 33 and 67.
            moveTo(40.75f, 25.45f);
            lineTo(59.1f, 25.45f);
            quadTo(60.7f, 25.45f, 62.15f, 26.4f);
            quadTo(63.65f, 27.4f, 64.1f, 29.f);
            lineTo(66.7f, 35.2f);
            lineTo(74.5f, 36.45f);
            quadTo(76.45f, 36.95f, 77.9f, 38.4f);
            quadTo(79.2f, 39.9f, 79.2f, 41.85f);
            lineTo(79.2f, 69.25f);
            quadTo(79.f, 71.5f, 77.55f, 73.f);
            quadTo(75.95f, 74.6f, 73.7f, 74.6f);
            lineTo(26.3f, 74.6f);
            quadTo(23.9f, 74.75f, 22.4f, 73.f);
            quadTo(20.8f, 71.5f, 20.8f, 69.25f);
            lineTo(20.8f, 41.85f);
            quadTo(20.8f, 39.9f, 21.95f, 38.4f);
            quadTo(23.2f, 36.95f, 25.35f, 36.45f);
            lineTo(33.15f, 35.2f);
            lineTo(35.7f, 29.f);
            lineTo(37.65f, 26.4f);
            quadTo(39.15f, 25.45f, 40.75f, 25.45f);
            // Inner body outline inset about 3.5 units (20.8 to 24.35 on the left, 74.6 to 71.05
            // at the bottom), which sets the visible thickness of the body band.
            moveTo(60.7f, 30.3f);
            quadTo(60.2f, 29.2f, 58.95f, 29.2f);
            lineTo(40.75f, 29.2f);
            quadTo(39.45f, 29.2f, 39.15f, 30.3f);
            lineTo(35.7f, 38.6f);
            lineTo(25.85f, 40.05f);
            quadTo(24.35f, 40.35f, 24.35f, 41.85f);
            lineTo(24.35f, 69.25f);
            quadTo(24.35f, 69.7f, 24.85f, 70.35f);
            lineTo(26.15f, 71.05f);
            lineTo(73.5f, 71.05f);
            quadTo(74.2f, 71.05f, 74.8f, 70.35f);
            quadTo(75.15f, 70.05f, 75.3f, 69.25f);
            lineTo(75.3f, 41.85f);
            quadTo(75.3f, 40.35f, 73.85f, 40.05f);
            lineTo(63.95f, 38.6f);
            lineTo(60.7f, 30.3f);
            // Dot about 4 units across, centered near (30.35, 45.35).
            moveTo(28.9f, 46.8f);
            quadTo(28.3f, 46.2f, 28.3f, 45.35f);
            quadTo(28.3f, 44.55f, 28.9f, 43.9f);
            quadTo(29.5f, 43.35f, 30.35f, 43.35f);
            quadTo(31.2f, 43.35f, 31.75f, 43.9f);
            quadTo(32.35f, 44.55f, 32.35f, 45.35f);
            quadTo(32.35f, 46.2f, 31.75f, 46.8f);
            quadTo(31.2f, 47.4f, 30.35f, 47.4f);
            quadTo(29.5f, 47.4f, 28.9f, 46.8f);
        }
    }

    /**
     * A full disc plus every Path0 contour traced backwards, so the tint covers the disc except
     * where Path0 is filled. For example, at the dot the disc adds +1, the reversed outer body -1,
     * the reversed inner body +1 and the reversed dot -1, giving winding 0 and no tint.
     */
    class Path1 extends Path {

        public Path1() {
            // Dot reversed; without it the tint would cover the dot.
            moveTo(28.9f, 46.8f);
            quadTo(29.5f, 47.4f, 30.35f, 47.4f);
            quadTo(31.2f, 47.4f, 31.75f, 46.8f);
            quadTo(32.35f, 46.2f, 32.35f, 45.35f);
            quadTo(32.35f, 44.55f, 31.75f, 43.9f);
            quadTo(31.2f, 43.35f, 30.35f, 43.35f);
            quadTo(29.5f, 43.35f, 28.9f, 43.9f);
            quadTo(28.3f, 44.55f, 28.3f, 45.35f);
            quadTo(28.3f, 46.2f, 28.9f, 46.8f);
            // Disc of radius 50 approximated with quadratic curves, filling the whole design box,
            // so after scaling it spans drawWidth by drawHeight.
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
            // Body and lens outlines retraced in the opposite winding to Path0, so they cut holes
            // in the disc under the default winding fill rule and let shapePath show without the
            // tint over it.
            moveTo(60.7f, 30.3f);
            lineTo(63.95f, 38.6f);
            lineTo(73.85f, 40.05f);
            quadTo(75.3f, 40.35f, 75.3f, 41.85f);
            lineTo(75.3f, 69.25f);
            quadTo(75.15f, 70.05f, 74.8f, 70.35f);
            quadTo(74.2f, 71.05f, 73.5f, 71.05f);
            lineTo(26.15f, 71.05f);
            lineTo(24.85f, 70.35f);
            quadTo(24.35f, 69.7f, 24.35f, 69.25f);
            lineTo(24.35f, 41.85f);
            quadTo(24.35f, 40.35f, 25.85f, 40.05f);
            lineTo(35.7f, 38.6f);
            lineTo(39.15f, 30.3f);
            quadTo(39.45f, 29.2f, 40.75f, 29.2f);
            lineTo(58.95f, 29.2f);
            quadTo(60.2f, 29.2f, 60.7f, 30.3f);
            moveTo(40.75f, 25.45f);
            quadTo(39.15f, 25.45f, 37.65f, 26.4f);
            lineTo(35.7f, 29.f);
            lineTo(33.15f, 35.2f);
            lineTo(25.35f, 36.45f);
            quadTo(23.2f, 36.95f, 21.95f, 38.4f);
            quadTo(20.8f, 39.9f, 20.8f, 41.85f);
            lineTo(20.8f, 69.25f);
            quadTo(20.8f, 71.5f, 22.4f, 73.f);
            quadTo(23.9f, 74.75f, 26.3f, 74.6f);
            lineTo(73.7f, 74.6f);
            quadTo(75.95f, 74.6f, 77.55f, 73.f);
            quadTo(79.f, 71.5f, 79.2f, 69.25f);
            lineTo(79.2f, 41.85f);
            quadTo(79.2f, 39.9f, 77.9f, 38.4f);
            quadTo(76.45f, 36.95f, 74.5f, 36.45f);
            lineTo(66.7f, 35.2f);
            lineTo(64.1f, 29.f);
            quadTo(63.65f, 27.4f, 62.15f, 26.4f);
            quadTo(60.7f, 25.45f, 59.1f, 25.45f);
            lineTo(40.75f, 25.45f);
            // Both lens loops reversed as well; dropping either one would put the tint over part
            // of the lens ring.
            moveTo(49.8f, 38.25f);
            quadTo(43.85f, 38.25f, 39.45f, 42.5f);
            quadTo(35.4f, 46.85f, 35.25f, 52.85f);
            quadTo(35.25f, 59.f, 39.45f, 63.25f);
            quadTo(43.85f, 67.45f, 49.8f, 67.45f);
            quadTo(56.f, 67.45f, 60.2f, 63.25f);
            quadTo(64.45f, 58.85f, 64.45f, 52.85f);
            quadTo(64.45f, 46.85f, 60.2f, 42.5f);
            quadTo(55.85f, 38.4f, 49.8f, 38.25f);
            moveTo(57.f, 44.6f);
            quadTo(60.35f, 47.5f, 60.7f, 52.05f);
            quadTo(61.2f, 56.75f, 58.1f, 60.f);
            quadTo(55.2f, 63.7f, 50.65f, 63.9f);
            quadTo(46.1f, 64.2f, 42.7f, 61.3f);
            quadTo(39.25f, 58.2f, 38.8f, 53.85f);
            quadTo(38.65f, 49.3f, 41.55f, 45.75f);
            quadTo(44.5f, 42.3f, 49.f, 42.f);
            quadTo(53.4f, 41.85f, 57.f, 44.6f);
        }
    }
}
