/*
 * Contract for a shop entry: per-level cost, image, name and description, a type code, an exit
 * flag, and the purchase effect on a player.
 */
package com.syrarix.games.zombie.shop;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.games.zombie.Player;

public interface ShopItem {
	public int getType();
	public boolean isExitItem();
	public int getCost(int level);
	public Image2D getImage(int level);
	public CharacterIntArray getName(int level);
	public CharacterIntArray getDescription(int level);
	public void playerBought(Player player);
}
