/*
 * Hooks to buy an item and check whether it is owned.
 */
package com.syrarix.android.gdx;

public interface InAppPurchase
{
    boolean buy(String item);
    
    boolean hasBought(String item);
}
