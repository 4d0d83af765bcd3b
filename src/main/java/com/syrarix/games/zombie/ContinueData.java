package com.syrarix.games.zombie;

/**
 * Data used to help with continues.
 *	
 */
public class ContinueData {
	
	public boolean hasContinue = false;
	public int stage = 5-1;
	public int coins;
	public String continueText = "";
	
	public void setContinueText(){
		// stage is zero-based, so stage 4 with 120 coins reads "Stage 5 ($120)?".
		continueText = "Stage "+(stage+1)+" ($"+coins	+")?";
	}
	
	
}
