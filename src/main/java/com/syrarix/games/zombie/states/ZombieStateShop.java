/*
 * Runs the shop between stages. init rebuilds the shop scene and fills a ShopScreen with the items
 * the player can use and afford. ShopScreen then handles input and drawing. Once its update
 * returns false, the same result is handed on to state 2. The offer list is decided once per init,
 * against the coins held at that moment.
 */
package com.syrarix.games.zombie.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.util.ZSortStrategy;
import com.syrarix.games.zombie.Player;
import com.syrarix.games.zombie.Zombie;
import com.syrarix.games.zombie.shop.ShopItem;
import com.syrarix.games.zombie.shop.ShopScreen;
import com.syrarix.games.zombie.shop.items.Ammo;
import com.syrarix.games.zombie.shop.items.Done;
import com.syrarix.games.zombie.shop.items.LargeHealth;
import com.syrarix.games.zombie.shop.items.MaxMultiplier;
import com.syrarix.games.zombie.shop.items.MeleeCharge;
import com.syrarix.games.zombie.shop.items.Shotgun;
import com.syrarix.games.zombie.shop.items.SmallHealth;
import com.syrarix.games.zombie.shop.items.Uzi;

public class ZombieStateShop implements ZombieState {

	private ShopScreen shopScreen;
	
	private Zombie zombie;
	private Player player;

	private ShopItem meleeCharge;
	
	private ShopItem shopItemMaxMultiplier, shopItemAmmo, shopItemUzi,
			shopItemShotgun, shopItemSmallHealth, shopItemDone,
			shopItemLargeHealth;

	private ZSortStrategy zSort;
	private ZombieStateResult result;
	private Font font1;

	public ZombieStateShop(Zombie zombie, Engine engine, Player player, ZSortStrategy zSort) {
		this.zSort = zSort;
		this.player = player;
		this.zombie = zombie;

		this.font1 = engine.getFontCollection().getFont("font_6x10.png");
		Font font2 = engine.getFontCollection().getFont("font_dialog.png");
		
		this.meleeCharge = new MeleeCharge(engine);
		
		this.shopItemMaxMultiplier = new MaxMultiplier(engine);
		this.shopItemAmmo = new Ammo(engine);
		this.shopItemUzi = new Uzi(engine);
		this.shopItemShotgun = new Shotgun(engine);
		this.shopItemSmallHealth = new SmallHealth(engine);

		this.shopItemLargeHealth = new LargeHealth(engine);

		this.shopItemDone = new Done(engine);
		
		Image2D whiteImage = engine.imageCollection.getImage("unsourced/white32x32.png");
		Image2D holderBkgImage = engine.imageCollection.getImage("shop_item_bkg.png");
		Image2D doneBkgImage = engine.imageCollection.getImage("shop_done_item_bkg.png");
		Image2D descBkgImage = engine.imageCollection.getImage("shop_description_bkg.png");
		Image2D arrowImage = engine.imageCollection.getImage("shop_arrow.png");
		
		this.shopScreen = new ShopScreen(
				engine, 
				30, 
				this.font1, 
				font2,
				whiteImage, 
				holderBkgImage, 
				doneBkgImage, 
				descBkgImage, 
				arrowImage
			);
	}
	
	@Override
	public void update(ZombieStateManager stateManager, Engine engine, WindowInputHelper[] inputAdapters) {
		// Only the first controller drives the shop. The result received in init, including its
		// continue key, is passed on unchanged.
		if(!this.shopScreen.update(this.player, inputAdapters[0])) {
			stateManager.change(2, this.result);
		}
	}
	
	@Override
	public void init(Engine engine, ZombieStateResult result) {
		this.result = result;
		
		// Key 2 equal to 1 marks a continued game; the player's state is cleared from the saved
		// data before coins are read for pricing.
		if(result.get(2) == 1) {
			this.player.clearAtContinue(this.zombie);
		}
		
		int credits = this.player.coins;
		
		// The background position and all objects are reset before the shop scene loads. The scene
		// and objects are then stepped once, so the shop is laid out before its first draw.
		this.zombie.position.x = 0;
		engine.gameObjectManager.clearAll();
		engine.particleEffectManager.clearAll();
		engine.loadAndShowScene("shop.s2d", new GameObjectInitsToKeepTrackOf(1));
		engine.gameObjectManager.activateZSort(this.zSort);
		engine.getScene().getMap().activateZSort(this.zSort, 2);
		engine.getScene().update(engine.gameObjectManager, 1);
		engine.gameObjectManager.update(
				engine.getObstacleHandler(), 
				this.zombie.getBackgroundPosition(), 
				engine.getScene().getCameraSize(), 
				engine.getScene().getClippingArea(), 
				engine.getScene().getMap()
			);
		
		// Items from the previous visit are dropped. Done is added first and unconditionally, so
		// the list is never empty.
		this.shopScreen.clearAllItems();

		this.shopScreen.addItem(this.shopItemDone, 0);
		
		// Health is offered only below full energy, and ammo only with a weapon equipped that
		// lacks full ammo. Each gun is offered only when it is not the current weapon, and the
		// multiplier only below max. Melee charge is offered whenever it is affordable.
		if(!this.player.hasFullEnergy()) {
			this.checkAndAdd(credits, this.shopItemSmallHealth);
			this.checkAndAdd(credits, this.shopItemLargeHealth);
		}
		
		if(this.player.hasEquipedWeapon() && !this.player.hasFullAmmo()) {
			this.checkAndAdd(credits, this.shopItemAmmo);
		}
		
		if(this.player.currentWeapon != this.player.uziWeapon) {
			this.checkAndAdd(credits, this.shopItemUzi);
		}
		
		if(this.player.currentWeapon != this.player.shotgunWeapon) {
			this.checkAndAdd(credits, this.shopItemShotgun);
		}
		
		if(!this.player.isMultiplierMax()) {
			this.checkAndAdd(credits, this.shopItemMaxMultiplier);
		}
		
		this.checkAndAdd(credits, this.meleeCharge);
		
		this.shopScreen.init();
	}
	
	/**
	 * Compares against the level-0 cost, and an exact match is enough: with 50 credits, an item
	 * costing 50 is added.
	 */
	private void checkAndAdd(int credits, ShopItem item) {
		if(credits >= item.getCost(0)) {
			this.shopScreen.addItem(item, 0);
		}
	}
	
	@Override
	public void draw(Engine engine) {
		// The whole shop layout is anchored at 240,48.
		float x = 240;
		float y = 48;
		this.shopScreen.draw(this.player, engine, x, y);
	}

	@Override
	public void actionFired(ZombieStateManager manager, Engine engine, String windowName, String actionCommand, int controllerID) {
	}

}
