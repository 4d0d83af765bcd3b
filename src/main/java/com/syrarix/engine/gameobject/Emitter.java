/*
 * Describes how a host object spawns either a game object or a bullet-pattern sequence. load reads
 * one record from a stream and, by its type, either looks up a ".b2s" sequence or builds a
 * template GameObject from ".g2d" properties. check is then called with the host's position,
 * direction and current time; when it decides to emit, it sets up the single template or
 * init-variables object in place and hands it to the manager. mirrorX and mirrorY flip the offset
 * and direction, while copy and set move state between emitters.
 */
package com.syrarix.engine.gameobject;

import com.syrarix.engine.adapters.Stream;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternInitVariables;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternSequence;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternSequenceCollection;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.V2;

/**
 * Tells an object how to emit other objects
 */
public class Emitter
{
	public static final int			ONCE					=0;
	public static final int			REPEATING_IMMEDIATE		=1;
	public static final int			REPEATING_DELAYED		=2;
	public static final int			ON_GLOBAL_EVENT			=3;
	public static final int			ON_DESTROYED			=4;
	public static final int			ON_HIT					=5;
	public static final int			BULLETPATTERN_ONCE = 6;
	public static final int			BULLETPATTERN_REPEAT = 7;

	/**
	 * Defaults to ONCE until load reads a type.
	 */
	public int						type					=0;

	public GameObject				gameObject;
	public BulletPatternSequence bulletPatternSequence;
	public BulletPatternInitVariables bulletPatternInitVariables;
	public V2 position;
	public float					direction;
	public boolean					absoluteDirection;
	public float					speed;
	/**
	 * For ONCE and bullet-pattern types, this is the exact time to fire; for the repeating types
	 * it is the period, so it must be nonzero or the modulo in check throws ArithmeticException.
	 */
	public int						atTime;
	public String					eventName;
	public Script					script;
	/**
	 * Per-axis sign, 1 or -1, passed on to each emitted object and flipped by mirrorX and mirrorY.
	 */
	V2								mirrored				=new V2();

	String filename;

	/**
	 * Loads the emit object
	 * 
	 * @param istream
	 */
	public void load(Stream istream, GameObjectPropertiesCollection properties, BulletPatternSequenceCollection bulletPatterns)
	{
		filename=istream.readString();
		// The type must be known before the name suffix and lookup collection can be chosen.
		type=istream.readInt();

		// bullet pattern
		if (type==Emitter.BULLETPATTERN_ONCE || type==Emitter.BULLETPATTERN_REPEAT)
		{
			filename=filename+".b2s";
			bulletPatternSequence=bulletPatterns.get(filename);
			// Each emitter gets its own init-variables object, which check overwrites on every
			// emission.
			bulletPatternInitVariables=new BulletPatternInitVariables();
		}
		else
		{
			filename=filename+".g2d";
			GameObjectProperties properties2=properties.get(filename);
			gameObject=new GameObject();
			gameObject.setProperties(properties2);
			// Emitted objects run the properties' default script.
			script=properties2.defaultScript;
		}

		position=new V2();
		position.x=istream.readFloat();
		position.y=istream.readFloat();
		direction=istream.readFloat();
		// The flag is stored as an int, and only 1 means true.
		absoluteDirection=istream.readInt()==1;
		speed=istream.readFloat();
		atTime=istream.readInt();
		eventName=istream.readString();
		mirrored.x=1;
		mirrored.y=1;
	}

	/**
	 * Copies all the information from another emitter
	 * 
	 * @param copy
	 */
	public void copy(Emitter copy)
	{
		type=copy.type;
		// Only the init-variables object is rebuilt here; the sequence, template GameObject and
		// script are shared with the source emitter, so both emitters change the same template.
		bulletPatternInitVariables=new BulletPatternInitVariables();
		bulletPatternSequence=copy.bulletPatternSequence;
		gameObject=copy.gameObject;

		position=new V2();
		position.x=copy.position.x;
		position.y=copy.position.y;
		direction=copy.direction;
		absoluteDirection=copy.absoluteDirection;
		speed=copy.speed;
		atTime=copy.atTime;
		eventName=copy.eventName;
		mirrored.x=copy.mirrored.x;
		mirrored.y=copy.mirrored.y;
		script=copy.script;
		filename=copy.filename;
	}

	/**
	 * Returns a game-object to emit
	 * 
	 * @param x
	 * @param y
	 * @param direction
	 */
	private GameObject getGameObject(float x, float y, float direction)
	{
		// The emitter's angle is relative to the host, so host 90 plus emitter 10 gives 100; with
		// absoluteDirection it stays at 10.
		gameObject.movement.angle=direction+this.direction;
		if (absoluteDirection)
			gameObject.movement.angle=this.direction;
		gameObject.movement.speed=this.speed;
		gameObject.position.x=position.x;
		gameObject.position.y=position.y;
		// The local offset turns with the host before the host position is added, so the spawn
		// point follows the host's facing.
		gameObject.position.rotate(direction);
		gameObject.position.x+=x;
		gameObject.position.y+=y;
		gameObject.mirrored.x=mirrored.x;
		gameObject.mirrored.y=mirrored.y;

		return gameObject;
	}

	/**
	 * Returns the bullet pattern init variables to emit
	 * 
	 * @param x
	 * @param y
	 * @param direction
	 */
	private BulletPatternInitVariables getBulletPatternSequence(float x, float y, float direction, GameObject gameObject)
	{
		bulletPatternInitVariables.angle=direction+this.direction;
		if (absoluteDirection)
			bulletPatternInitVariables.angle=this.direction;
		bulletPatternInitVariables.position.x=position.x;
		bulletPatternInitVariables.position.y=position.y;
		bulletPatternInitVariables.position.rotate(direction);
		bulletPatternInitVariables.position.x+=x;
		bulletPatternInitVariables.position.y+=y;
		bulletPatternInitVariables.gameObject=gameObject;
		bulletPatternInitVariables.bulletPatternSequence=bulletPatternSequence;

		return bulletPatternInitVariables;
	}

	/**
	 * Check to see if we should emit a GameObject
	 * 
	 * @param overrideType
	 * @param x
	 * @param y
	 * @param direction
	 * @param manger
	 */
	public void check(int overrideType, float x, float y, float direction, int time, GameObjectManager manger, GameObject gameObject)
	{
		// bullet pattern emitter at its time
		if ((type==Emitter.BULLETPATTERN_ONCE || type==Emitter.BULLETPATTERN_REPEAT) && atTime==time)
		{
			// The boolean tells the manager whether to repeat the pattern. The return means a
			// bullet-pattern emitter never reaches the default checks at its own time.
			if (type==Emitter.BULLETPATTERN_ONCE)
				manger.emitBulletPattern(getBulletPatternSequence(x, y, direction, gameObject), false);
			else
				manger.emitBulletPattern(getBulletPatternSequence(x, y, direction, gameObject), true);

			return;
		}

		// default emitters
		boolean emit=false;

		if (type==ONCE)
		{
			if (atTime==time)
				emit=true;
		}
		if (type==REPEATING_IMMEDIATE)
		{
			// With atTime 30, this fires at times 0, 30, 60 and so on, whereas REPEATING_DELAYED
			// skips time 0.
			if (time%atTime==0)
				emit=true;
		}
		if (type==REPEATING_DELAYED)
		{
			if (time!=0 && time%atTime==0)
				emit=true;
		}
		// In the shown code, this is the only path that fires ON_GLOBAL_EVENT, ON_DESTROYED or
		// ON_HIT emitters. It also forces any other matching type regardless of time.
		if (type==overrideType)
			emit=true;

		if (emit)
			manger.emitObject(this.gameObject.objectType, getGameObject(x, y, direction), script, gameObject);
	}

	/**
	 * Mirror this object
	 */
	public void mirrorX()
	{
		// Reflects across the vertical axis: direction 30 becomes 150, and applying it twice
		// restores the original.
		mirrored.x=-mirrored.x;
		direction=180-direction;
		position.x=-position.x;
	}

	/**
	 * Mirror this object
	 */
	public void mirrorY()
	{
		// Reflects across the horizontal axis: direction 30 becomes -30.
		mirrored.y=-mirrored.y;
		direction=-direction;
		position.y=-position.y;
	}

	/**
	 * Copies mirroring, direction and position from another emitter
	 */
	public void set(Emitter copyFrom)
	{
		// Leaves type, timing, target and script untouched, unlike copy.
		mirrored.x=copyFrom.mirrored.x;
		mirrored.y=copyFrom.mirrored.y;
		direction=copyFrom.direction;
		position.x=copyFrom.position.x;
		position.y=copyFrom.position.y;
	}
}
