/*
 * Shop entry that equips the player's Uzi for 250 coins, half the shotgun's price. Its WEAPON type
 * makes ShopScreen disable the remaining weapon and ammo rows after it is bought while the player
 * holds a weapon.
 */
package com.syrarix.games.zombie.shop.items;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.games.zombie.Player;
import com.syrarix.games.zombie.shop.ShopItem;
import com.syrarix.games.zombie.shop.ShopScreen;

public class Uzi implements ShopItem {
	private CharacterIntArray name = new CharacterIntArray("Uzi");
	private CharacterIntArray description = new CharacterIntArray("Fast Fire. Ammo: ", 5);
	private int cost;
	private Image2D image;

	public Uzi(Engine e) {
		// Appends the number 320 after the "Ammo: " label of the description.
		description.add(320);
		cost = 250;
		image = e.imageCollection.getImage("uzi_pickup.png");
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
	 * Coins are checked beforehand by ShopItemHolder.playerBought; this only pays and switches to
	 * player.uziWeapon.
	 */
	@Override
	public void playerBought(Player player) {
		player.coins -= cost;
		player.setWeapon(player.uziWeapon);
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
