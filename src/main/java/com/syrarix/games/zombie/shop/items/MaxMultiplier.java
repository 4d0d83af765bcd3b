/*
 * Shop entry that sets the player's score multiplier to its maximum for a flat 750 coins. Its
 * CONSUMABLE type is untouched by ShopScreen's weapon and health checks, so only its cost can
 * disable it.
 */
package com.syrarix.games.zombie.shop.items;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.games.zombie.Player;
import com.syrarix.games.zombie.shop.ShopItem;
import com.syrarix.games.zombie.shop.ShopScreen;

public class MaxMultiplier implements ShopItem {
	private CharacterIntArray name = new CharacterIntArray("Score Boost");
	private CharacterIntArray description = new CharacterIntArray("Max multiplier, x16.");
	private int cost = 750;
	private Image2D image;

	public MaxMultiplier(Engine e) {
		image = e.imageCollection.getImage("coin_gold_a0.png");
	}

	@Override
	public int getCost(int level) {
		return cost;
	}

	@Override
	public Image2D getImage(int level) {
		return image;
	}

	@Override
	public CharacterIntArray getName(int level) {
		return name;
	}

	@Override
	public CharacterIntArray getDescription(int level) {
		return description;
	}

	/**
	 * ShopItemHolder.playerBought checks the coins before this runs; the multiplier change itself
	 * is left to Player.setMaxMultiplier.
	 */
	@Override
	public void playerBought(Player player) {
		player.coins -= cost;
		player.setMaxMultiplier();
	}

	@Override
	public boolean isExitItem() {
		return false;
	}

	@Override
	public int getType() {
		return ShopScreen.CONSUMABLE;
	}
}
