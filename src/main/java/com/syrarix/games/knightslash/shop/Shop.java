/*
 * The board's shop lets the player spend slash-game coins on a key, a life or gold gear. setActive
 * lays out five buttons in a column, with the shop as their receiver. buttonPressed first rejects
 * gear already owned, then asks SlashGame to draw the price, and only then grants the item. Each
 * outcome sets a message that update counts down and draw shows while its counter lasts, under the
 * title and the current coin count.
 */
package com.syrarix.games.knightslash.shop;

import com.syrarix.engine.Engine;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.FadedSquare;
import com.syrarix.games.knightslash.KnightSlash;
import com.syrarix.games.knightslash.KnightBoy;
import com.syrarix.games.knightslash.states.SlashGame;

/**
 * The shop on the board: sells keys, lives and the golden sword and armour
 * for the coins of the slash game
 */
public class Shop implements ButtonActionReceiver {

	/**
	 * Ids are also the indexes into prices (0..3) and the column order. CLOSE is last, so the
	 * KEY..CLOSE loop activates all five buttons.
	 */
	private static final int KEY = 0;
	private static final int LIFE = 1;
	private static final int GOLD_SWORD = 2;
	private static final int GOLD_BODY = 3;
	private static final int CLOSE = 4;

	private static final int KEY_PRICE = 50;
	private static final int LIFE_PRICE = 100;
	private static final int GOLD_SWORD_PRICE = 150;
	private static final int GOLD_BODY_PRICE = 200;

	private static final int BUTTONS_X = 400;
	private static final int BUTTONS_Y = 150;
	private static final int BUTTONS_SPACE = 64;
	private static final int MESSAGE_TIME = 90;

	private int[] prices = new int[4];
	private KnightSlash main;
	private Buttons buttons;
	private Font font;
	private FadedSquare fadedSquare;
	private boolean active;
	private CharacterIntArray coinsText = new CharacterIntArray(20);
	private ColoredCharacterIntArray message;
	private int messageCounter;

	private ColorFormatedText title = new ColorFormatedText("<255,255,0>Shop");
	private ColorFormatedText boughtText = new ColorFormatedText("Thank you!");
	private ColorFormatedText noCoinsText = new ColorFormatedText("Not enough <255,255,0>Coins<255,255,255>!");
	private ColorFormatedText ownedText = new ColorFormatedText("You already have it!");

	public Shop(KnightSlash main, Engine engine, Buttons buttons, Font font, FadedSquare fadedSquare) {
		this.main = main;
		this.buttons = buttons;
		this.font = font;
		this.fadedSquare = fadedSquare;

		prices[KEY] = KEY_PRICE;
		prices[LIFE] = LIFE_PRICE;
		prices[GOLD_SWORD] = GOLD_SWORD_PRICE;
		prices[GOLD_BODY] = GOLD_BODY_PRICE;

		buttons.add(KEY, "Key " + KEY_PRICE, false);
		buttons.add(LIFE, "Extra Life " + LIFE_PRICE, false);
		buttons.add(GOLD_SWORD, "Golden Sword " + GOLD_SWORD_PRICE, false);
		buttons.add(GOLD_BODY, "Golden Armour " + GOLD_BODY_PRICE, false);
		buttons.add(CLOSE, "Close", true);
	}

	public void show() {
		setActive(true);
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
		// Clearing the counter drops any message left from an earlier visit.
		messageCounter = 0;
		if (active) {
			for (int i = KEY; i <= CLOSE; i++) {
				// For example, button i sits at y 150 + i * 64: Key at 150 and Close at 406.
				buttons.activate(i, BUTTONS_X, BUTTONS_Y + i * BUTTONS_SPACE, this);
			}
		} else {
			buttons.deActivateAll();
		}
	}

	@Override
	public boolean buttonPressed(int id) {
		if (id == CLOSE) {
			setActive(false);
			// setActive(false) has already deactivated every button, and false keeps the close
			// button off as well.
			return false;
		}

		SlashGame slashGame = main.getSlashGame();
		KnightBoy knightBoy = slashGame.getKnightBoy();
		// Ownership is checked before drawCoins, so nothing is charged for gear already owned.
		if ((id == GOLD_SWORD && knightBoy.hasGoldSword) || (id == GOLD_BODY && knightBoy.hasGoldBody)) {
			showMessage(ownedText);
			return true;
		}
		// The item is granted only when drawCoins reports success.
		if (!slashGame.drawCoins(prices[id])) {
			showMessage(noCoinsText);
			return true;
		}

		if (id == KEY) {
			slashGame.addKey();
		} else if (id == LIFE) {
			slashGame.addLife();
		} else if (id == GOLD_SWORD) {
			knightBoy.setGoldSword();
		} else if (id == GOLD_BODY) {
			knightBoy.setGoldBody();
		}
		showMessage(boughtText);
		// Returning true keeps the button active, so the same item can be bought again.
		return true;
	}

	private void showMessage(ColorFormatedText text) {
		message = text.getColoredText();
		// The message shows for MESSAGE_TIME (90) update calls.
		messageCounter = MESSAGE_TIME;
	}

	public void update() {
		if (messageCounter > 0) {
			messageCounter--;
		}
	}

	public void draw() {
		if (!active) {
			return;
		}
		fadedSquare.draw();
		font.drawAnchoredText(400, 40, title.getColoredText(), 1, Font.BLACK, 1f, Font.CENTERED);

		// The coin text is rebuilt every frame from the current count, so a purchase shows at
		// once.
		coinsText.reset();
		coinsText.add("Coins: ");
		coinsText.add(main.getSlashGame().getCoins());
		font.drawAnchoredText(400, 80, coinsText, 1, Font.BLACK, Font.YELLOW, 1f, Font.CENTERED);

		if (messageCounter > 0) {
			font.drawAnchoredText(400, 448, message, 1, Font.BLACK, 1f, Font.CENTERED);
		}
	}
}
