/*
 * Shop entry that adds one unit of energy for 200 coins. As a HEALTH item it is disabled by
 * ShopScreen once a purchase leaves the player at full energy.
 */
package com.syrarix.games.zombie.shop.items;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.games.zombie.Player;
import com.syrarix.games.zombie.shop.ShopItem;
import com.syrarix.games.zombie.shop.ShopScreen;

public class SmallHealth implements ShopItem {
	private CharacterIntArray name = new CharacterIntArray("Health 1");
	private CharacterIntArray description = new CharacterIntArray("Restores some health.");
	private int cost = 200;
	private Image2D image;

	public SmallHealth(Engine e) {
		image = e.imageCollection.getImage("small_health_a1.png");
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
	 * Unlike LargeHealth, which resets energy to defaultEnergy, this adds 1 through
	 * increaseEnergy, so each purchase raises energy by one step.
	 */
	@Override
	public void playerBought(Player player) {
		player.coins -= cost;
		player.increaseEnergy(1);
	}

	@Override
	public boolean isExitItem() {
		return false;
	}

	@Override
	public int getType() {
		return ShopScreen.HEALTH;
	}
}
