/*
 * Shop entry that equips the player's shotgun for 500 coins. Its WEAPON type makes ShopScreen
 * disable the other weapon and ammo rows once it is bought while the player holds a weapon.
 */
package com.syrarix.games.zombie.shop.items;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.games.zombie.Player;
import com.syrarix.games.zombie.shop.ShopItem;
import com.syrarix.games.zombie.shop.ShopScreen;

public class Shotgun implements ShopItem {
	private CharacterIntArray name = new CharacterIntArray("Shotgun");
	private CharacterIntArray description = new CharacterIntArray("Spread Fire. Ammo: ", 5);
	private int cost;
	private Image2D image;

	public Shotgun(Engine e) {
		// Appends the number 320 after the "Ammo: " label of the description.
		description.add(320);
		cost = 500;
		image = e.imageCollection.getImage("shotgun_pickup.png");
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
	 * Coins are checked beforehand by ShopItemHolder.playerBought; this only pays and swaps the
	 * weapon.
	 */
	@Override
	public void playerBought(Player player) {
		player.coins -= cost;
		player.setWeapon(player.shotgunWeapon);
	}

	@Override
	public boolean isExitItem() {
		return false;
	}

	@Override
	public int getType() {
		return ShopScreen.WEAPON;
	}
}
