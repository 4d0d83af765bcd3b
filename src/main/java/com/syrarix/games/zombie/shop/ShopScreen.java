/*
 * Runs the shop screen: a vertical list of ShopItemHolder rows with a swinging selection arrow, a
 * three-row scrolled window and a description box for the selected item. Items go in with addItem
 * after clearAllItems, init resets selection, then update and draw run each frame. update returns
 * false once the exit item is chosen, and each successful purchase re-checks which rows stay
 * available.
 */
package com.syrarix.games.zombie.shop;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.FadedSquare;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;
import com.syrarix.games.zombie.Player;

public class ShopScreen {
	public static final int AMMO = 0;
	public static final int WEAPON = 1;
	public static final int HEALTH = 2;
	public static final int CONSUMABLE = 3;

	private ShopItemHolder[] shopItems;
	private int index = 0;
	private int selectedIndex = 0;
	private Font font2;
	private int width;
	private Font font1;
	private Image2D descBkgImage;
	private Image2D arrowImage;
	private float arrowMoveX;
	private float arrowMoveXCounter;
	private FadedSquare fadedSquare;
	private float scrollToY;
	private int itemHeightIncludingPadding = 40;
	private int numItemsOnScreen = 3;

	SoundAdapter updown;
	SoundAdapter select;
	SoundAdapter error;

	public ShopScreen(Engine e, int maxItems, Font font1, Font font2,
			Image2D whiteImage, Image2D holderBkgImage,	Image2D doneBkgImage, Image2D descBkgImage,
			Image2D arrowImage) {
		this.font1 = font1;
		this.font2 = font2;
		updown = e.soundEffectCollection.get("sounds/pioh.wav");
		select = e.soundEffectCollection.get("sounds/beoooow.wav");
		error = e.soundEffectCollection.get("sounds/ping.wav");
		width = holderBkgImage.getWidth();
		this.descBkgImage = descBkgImage;
		this.arrowImage = arrowImage;
		V4 pos = new V4();
		pos.x0 = 240 - width / 2 - 16;
		pos.x1 = 240 + width / 2 + 16;
		pos.y0 = 0.0f;
		pos.y1 = 270.0f;
		fadedSquare = new FadedSquare(whiteImage, pos, 0.5f, 4.0f);
		shopItems = new ShopItemHolder[maxItems];
		// Holder 0 gets the done background, so the first item added is drawn on it.
		shopItems[0] = new ShopItemHolder(doneBkgImage, font1, font2);
		for (int i = 1; i < maxItems; i++) {
			shopItems[i] = new ShopItemHolder(holderBkgImage, font1, font2);
		}
	}

	public void addItem(ShopItem item, int level) {
		// Fills the next holder in order; adding more items than maxItems throws
		// ArrayIndexOutOfBoundsException.
		shopItems[index++].setItem(item, level);
	}

	public void init() {
		selectedIndex = 0;
		scrollToY = 0;
	}

	public boolean update(Player player, WindowInputHelper inputAdapters) {
		// The phase advances on every update, and the arrow offset swings between -5 and 5 pixels.
		arrowMoveXCounter += 15.0f;
		arrowMoveX = StaticHolder.math.sin(arrowMoveXCounter) * 5.0f;
		if (inputAdapters.isPressedUnrepeated(0) && selectedIndex > 0) {
			selectedIndex--;
			updown.play(1, false);
		}
		if (inputAdapters.isPressedUnrepeated(1) && selectedIndex < index - 1) {
			selectedIndex++;
			updown.play(1, false);
		}
		// Choosing the exit item ends the shop before any purchase; otherwise a purchase attempt
		// plays the select sound on success or the error sound when the holder refuses.
		if (inputAdapters.isPressedUnrepeated(4)) {
			if (shopItems[selectedIndex].getItem().isExitItem()) {
				return false;
			}
			if (shopItems[selectedIndex].playerBought(player)) {
				checkIfItemsShouldStillBeAvailable(player, (shopItems[selectedIndex].getItem().getType() == WEAPON) ? true : false);
				select.play(1, false);
			} else {
				error.play(1, false);
			}
		}

		calculateScrollY();
		return true;
	}

	/**
	 * Runs only after a successful purchase. An unbought row is disabled if it now costs more than
	 * the remaining coins, if a weapon was just bought and the player holds one while the row is a
	 * weapon or ammo, or if the player has full energy and the row is health. Disabled rows stay
	 * so until setItem.
	 */
	private void checkIfItemsShouldStillBeAvailable(Player player, boolean justBoughtWeapon) {
		for (int i = 0; i < index; i++) {
			if (shopItems[i].getItem().getCost(0) > player.coins || 
					(justBoughtWeapon && player.hasEquipedWeapon() && (shopItems[i].getItem().getType() == WEAPON || 
					shopItems[i].getItem().getType() == AMMO)) || 
					(player.hasFullEnergy() && shopItems[i].getItem().getType() == HEALTH)) {
				if (!shopItems[i].isItemBought()) {
					shopItems[i].setUnavailable();
				}
			}
		}
	}

	private void calculateScrollY() {
		scrollToY = 0;
		// Keeps the selected row in the last visible slot: with three rows on screen at 40 pixels
		// each, index 4 gives -((4 - 3 + 1) * 40) = -80.
		if (selectedIndex >= numItemsOnScreen) {
			scrollToY = -((selectedIndex - numItemsOnScreen + 1) * itemHeightIncludingPadding);
		}

		// scrollY moves toward the target by 2 per update; targets are multiples of 40, so it
		// lands exactly, taking 40 updates to go from 0 to -80.
		if (scrollY > scrollToY) {
			scrollY -= 2;
		}

		if (scrollY < scrollToY) {
			scrollY += 2;
		}
	}
	V2 bkgPos = new V2();
	private float scrollY;

	public void draw(Player player, Engine e, float x, float y) {
		fadedSquare.draw();
		player.drawHud(e, font1, bkgPos);

		float origX = x;
		float origY = y;
		x -= width / 2;
		y += 25;
		y += scrollY;
		for (int i = 0; i < index; i++) {
			float alpha = 1.0f;
			// Rows outside the three-row window are dimmed: with scrollY 0, row 2 starts at origY
			// + 105 and stays opaque, while row 3 at origY + 145 is past origY + 144 and drawn at
			// 0.3 alpha.
			if (y < origY + 24 || y >= origY + 24 + (itemHeightIncludingPadding * numItemsOnScreen)) {
				alpha = 0.3f;
			}
			shopItems[i].draw(e, x, y, alpha);
			if (selectedIndex == i) {
				arrowImage.draw(x - 20.0f - arrowMoveX, y + 16, 0, 0, 0, 1, 1, 1.0f, 1.0f, 1.0f, 5.0f, 1.0f, 1.0f, 1.0f, false);
				arrowImage.draw(x + 20.0f + arrowMoveX + width, y + 16, 0, 0, 0, -1, 1, 1.0f, 1.0f, 1.0f, 5.0f, 1.0f, 1.0f, 1.0f, false);
			}
			y += itemHeightIncludingPadding;
		}
		float descY = 206;
		descBkgImage.draw(origX, descY + descBkgImage.getHeight() / 2, 0, 0, 0, 1, 1, 1.0f, 1.0f, 1.0f, 5.0f, 1.0f, 1.0f, 1.0f, false);
		descY += 8;
		font2.drawAnchoredText((int)x, (int)descY, shopItems[selectedIndex].getItem().getName(0), 1, Font.BLACK, Font.WHITE, 1, 0);
		descY += 16;
		font1.drawAnchoredText((int)x, (int)descY, shopItems[selectedIndex].getItem().getDescription(0), 1, Font.BLACK, Font.WHITE, 1, 0);
	}

	public void clearAllItems() {
		// Only resets the count; old holders keep their items until addItem overwrites them.
		index = 0;
	}
}
