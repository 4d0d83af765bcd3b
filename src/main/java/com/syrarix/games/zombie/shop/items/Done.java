/*
 * Shop entry that ends shopping instead of being bought: it costs nothing, has no image, and its
 * type -1 matches none of ShopScreen's categories.
 */
package com.syrarix.games.zombie.shop.items;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.games.zombie.Player;
import com.syrarix.games.zombie.shop.ShopItem;

public class Done implements ShopItem {
	private CharacterIntArray name = new CharacterIntArray("Exit Shop");
	private CharacterIntArray description = new CharacterIntArray("Play next stage.");

	public Done(Engine e) {
	}

	@Override
	public int getCost(int level) {
		return 0;
	}

	/**
	 * Returns null; ShopItemHolder draws exit items through drawAsExitItem, which never asks for
	 * an image.
	 */
	@Override
	public Image2D getImage(int level) {
		return null;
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
	 * Does nothing; ShopScreen.update returns before buying when the exit item is chosen.
	 */
	@Override
	public void playerBought(Player player) {
	}

	@Override
	public boolean isExitItem() {
		return true;
	}

	@Override
	public int getType() {
		return -1;
	}
}
