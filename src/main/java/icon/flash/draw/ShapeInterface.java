package icon.flash.draw;

import android.graphics.Canvas;

/**
 * Implementations are drawn on a Canvas and receive touch down and up events.
 */
public interface ShapeInterface {//图片接口

	public void draw(Canvas canvas);//画图

	public void setDown();//触摸函数

	public void setUp();//抬起图片函数
	
}
