/*
 * Interface for a ship variant: it maps animation ids, fires shots and reports whether one went
 * out, and supplies its smart bomb animation and HUD images.
 */
package com.syrarix.games.beaststg;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.util.V2;
import com.syrarix.games.beaststg.wingmates.WingMates;

public interface PlayerType {

    int getAnimation(int id);

    boolean fire(
            GameObject mainPlayerObject,
            V2 backgroundPosition,
            int shotPower,
            WingMates wingMates
    );

    int getSmartBombAnimation();

    Image2D getHudShip();
    Image2D getHudBomb();

}
