/*
 * Reads big-endian binary values from an asset opened by ResourceImpl.startStream, through a
 * DataInputStream. Any read error, including reaching end of file, prints the trace and ends the
 * process with status 1. The fallback return values are therefore never reached at run time.
 */
package com.syrarix.android.gdx;

import com.syrarix.engine.adapters.Stream;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamImpl implements Stream {

	private DataInputStream din;
	private String filename;
	
	public StreamImpl(String filename, InputStream is) {
		System.out.println("Stream started: "+filename);
		try {
			this.filename = filename;
			din = new DataInputStream(is);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
	}
	
	@Override
	public float readFloat() {
		try {
			return din.readFloat();		
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(1);
		}
		return 0;
	}
	
	@Override
	public int readInt() {
		try {
			return din.readInt();		
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(1);
		}
		return 0;
	}

	@Override
	public String readString() {
		try {
			// readUTF expects a two-byte length followed by modified UTF-8 bytes, the format
			// DataOutputStream.writeUTF writes.
			return din.readUTF();
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(1);
		}
		return "";
	}

	@Override
	public void close() {
		try {
			din.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getName() {
		return filename;
	}

}
