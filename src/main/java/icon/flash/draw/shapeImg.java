package icon.flash.draw;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * 封装绘制图片的信息
 */
public class shapeImg implements ShapeInterface {
	/**
	 * x轴缩放
	 */
	public float scalex;
	/**
	 * y轴缩放
	 */
	public float scaley;
	/**
	 * 图片xy轴拉伸的比例
	 */
	public Matrix matrix = new Matrix();
	/**
	 * 图片x轴宽度
	 */
	public float width;
	/**
	 * 图片y轴宽度
	 */
	public float height;
	/**
	 * 横坐标
	 */
	public int x;
	/**
	 * 纵坐标
	 */
	public int y;

	/**
	 * 获取比例信息
	 * 
	 * @param sx
	 *            x轴缩放比例
	 * 
	 * @param sy
	 *            y轴缩放比例
	 * 
	 * @param tx
	 *            路径起点横坐标
	 * 
	 * @param ty
	 *            路径起点纵坐标
	 */
	public void init(float sx, float sy, float tx, float ty) {
		this.scalex = sx;
		this.scaley = sy;
		// The int cast truncates toward zero, so a start of 3.9 is stored as 3.
		this.x = (int) tx;
		this.y = (int) ty;

		// Scale is applied before translation, so tx and ty stay in unscaled canvas units. The
		// matrix is never reset, so each call to init stacks onto the previous transform.
		matrix.postScale(sx, sy);
		matrix.postTranslate(tx, ty);
	}

	public void draw(Canvas canvas) {
	}

	public void setDown() {
	}

	public void setUp() {
	}

}
