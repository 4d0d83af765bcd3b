/*
 * Wraps one ShopItem as a row of the shop list, drawing it and tracking whether it was sold or
 * made unavailable. ShopScreen fills it with setItem, calls draw every frame and playerBought when
 * the row is chosen. Exit items skip the price and icon and show only a centred name.
 */
package com.syrarix.games.zombie.shop;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.games.zombie.Player;

public class ShopItemHolder {
	public static final int ITEM_ITEM = 0;
	public static final int ITEM_DONE = 1;

	private ShopItem item;
	private int level;

	private Font font1;
	private Font font2;
	private Image2D backgroundImage;
	private int w;
	private int h;
	/**
	 * Reusable text buffer, refilled on each draw with a dollar sign and the cost; a cost of 250
	 * gives "$250".
	 */
	private CharacterIntArray cost = new CharacterIntArray(10);
	private boolean isBought = false;
	/**
	 * Set from outside by setUnavailable and cleared only by setItem; while set, text and icon are
	 * drawn dark grey and purchases fail.
	 */
	private boolean unavailable;
	private EngineColor textColor;

	public ShopItemHolder(Image2D backgroundImage, Font font1, Font font2) {
		this.font1 = font1;
		this.font2 = font2;
		this.backgroundImage = backgroundImage;
		w = backgroundImage.getWidth();
		h = backgroundImage.getHeight();
	}

	public void setItem(ShopItem item, int level) {
		this.item = item;
		isBought = false;
		unavailable = false;
	}

	public ShopItem getItem() {
		return item;
	}

	public void draw(Engine e, float x, float y, float alpha) {
		if (item.isExitItem()) {
			drawAsExitItem(e, x, y, alpha);
			return;
		}
		textColor = Font.WHITE;
		if (unavailable) {
			textColor = Font.DARK_GRAY;
		}
		float xx = x;
		float yy = y;
		backgroundImage.draw(xx + w / 2, yy + h / 2, 0, 0, 0, 1, 1, alpha, 1.0f, 1.0f, 5.0f, 1.0f, 1.0f, 1.0f, false);
		xx += 8;
		yy += 6;
		font1.drawAnchoredText((int)xx, (int)yy, item.getName(level), 1, Font.BLACK, textColor, alpha, 0);
		cost.reset();
		cost.add("$");
		cost.add(item.getCost(level));
		xx = x + w - 17;
		// Centres the font2 text on y + 16, the same height as the icon here and ShopScreen's
		// selection arrows.
		yy = y + 16 - font2.characterHeight / 2;

		if (isBought) {
			font2.drawAnchoredText((int)xx, (int)yy, "SOLD", 1, Font.BLACK, Font.DARK_RED, alpha, 2);
		} else {
			font2.drawAnchoredText((int)xx, (int)yy, cost, 1, Font.BLACK, textColor, alpha, 2);
		}

		xx = x + w - 56;
		yy = y + 16;
		// The icon is tinted with the row's text colour, so it greys out along with the text when
		// the item is unavailable.
		item.getImage(level).draw(xx, yy, 0, 0, 0, 1, 1, alpha, 1.0f, 1.0f, 5.0f,  textColor.r, textColor.g, textColor.b, false);
	}

	private void drawAsExitItem(Engine e, float x, float y, float alpha) {
		float xx = x;
		float yy = y;
		backgroundImage.draw(xx + w / 2, yy + h / 2, 0, 0, 0, 1, 1, alpha, 1.0f, 1.0f, 5.0f, 1.0f, 1.0f, 1.0f, false);
		xx = x + backgroundImage.getWidth() / 2;
		yy = y + backgroundImage.getHeight() / 2 - font1.characterHeight / 2;
		font1.drawAnchoredText((int)xx, (int)yy, item.getName(level), 1, Font.BLACK, Font.WHITE, alpha, 2);
	}

	/**
	 * Refuses a row that is already sold, marked unavailable, or costs more than the player's
	 * coins; otherwise the item applies its effect and the row shows SOLD until setItem is called
	 * again.
	 */
	public boolean playerBought(Player player) {
		if (isBought || unavailable || player.coins < getItem().getCost(0))
			return false;

		getItem().playerBought(player);
		isBought = true;
		return true;
	}

	public void setUnavailable() {
		unavailable = true;
	}

	public boolean isItemBought() {
		return isBought;
	}
}
