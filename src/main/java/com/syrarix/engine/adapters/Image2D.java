package com.syrarix.engine.adapters;

public interface Image2D {

	public void draw(float x, float y, float rot, float scalex, float scaley, int r, int g, float b, float originx, float originy, float offset_x,
			float offset_y, float visible_width, float visible_height, boolean flip);
	
	public void draw(float x, float y, float rot, float scalex, float scaley, int r, int g, float b, float originx, float originy, float offset_x,
			float offset_y, float visible_width, float visible_height, boolean flip, boolean alpha);

	public void draw(float x, float y, float i, int srcx, int srcy, int width, int height, float width2, float height2, float width3, float height3);

	public void draw(float x, float y, float i, int srcx, int srcy, int width, int height, float width2, float height2, float width3, float height3, float depth);

	public void draw(float x, float y, float i, int srcx, int srcy, int width, int height, int r, int g, float scale_x, float scale_y, float width3, float height3);

	public void update();
	
	public int getWidth();
	
	public int getHeight();
}
