/*
 * Script command that plays a sound effect named by the property's text, taken from the collection
 * given at construction.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;
import com.syrarix.engine.script.util.Property;
import com.syrarix.engine.script.util.ValueInterface;

public class PlaySound implements ScriptCommand {
    /**
     * Collection shared by every run of this command, used for both the early lookup and playback.
     */
    SoundEffectCollection sounds;
    public PlaySound(SoundEffectCollection sounds) {
        this.sounds = sounds;
    }

    @Override
    public boolean doAction(Property property, ValueInterface value, GameObject gameObject, ScriptRunner scriptRunner, ScriptHolder scriptHolder) {
        // Each run plays the named effect, passing 50 and false to play, and the value operand is
        // ignored.
        sounds.get(property.getText()).play(50, false);
        return false;
    }

    @Override
    public void prepare(Property property, ValueInterface value) {
        // Looks the sound up ahead of doAction and discards the result, so the name is resolved
        // before the first play.
        sounds.get(property.getText());
    }
}
