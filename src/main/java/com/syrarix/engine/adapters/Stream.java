/*
 * Sequential reader returned by Resources.startStream: typed reads, a name, then close.
 */
package com.syrarix.engine.adapters;

public interface Stream {

	public abstract int readInt();

	public abstract float readFloat();

	public abstract String readString();

	public abstract void close();

	public abstract String getName();

}
