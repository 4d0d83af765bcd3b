package com.syrarix.games.kng;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.V2;

/*
Loads the world and its rooms from diverse/rooms.txt, one entry a line, the values separated by commas:
room,world,room,scene filename,room name
exit,world,room,direction,from screen x,from screen y,to world,to room,to screen x,to screen y
door,world,room,door number,orb number,tile x,tile y,width in tiles,height in tiles
An exit leads both ways: the room it leads to gets the entrance back. The direction is the side the player walks out
of (RoomConnection UP 0, DOWN 1, LEFT 2, RIGHT 3), a screen x/y counts screens of 352x192 pixels from the room's top
left. A door is opened by destroying the dragon orb with its orb number or by its door number.
 */
public class Rooms {
	/**
	 * World and room numbers in rooms.txt must stay below these bounds, or the arrays throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final int MAX_WORLDS = 16;
	private static final int MAX_ROOMS = 15;
	private static final int SCREEN_WIDTH = 352;
	private static final int SCREEN_HEIGHT = 192;
	// how far from the edge the player enters a room
	private static final int ENTER_DISTANCE = 16;

	public int currentWorld, currentRoom;

	private RoomConnections[][] rooms = new RoomConnections[MAX_WORLDS][MAX_ROOMS];
	private String[][] sceneFilenames = new String[MAX_WORLDS][MAX_ROOMS];
	private DoorState[] doors;

	private Engine engine;
	private GameObjectInitsToKeepTrackOf gameObjectInitsToKeepTrackOf;
	private GameObject doorAnimation = new GameObject();
	private Script doorAnimationScript = new Script();

	public Rooms(final Engine engine, final GameObjectPropertiesCollection gameObjectPropertiesCollection, final GameObjectInitsToKeepTrackOf gameObjectInitsToKeepTrackOf) {
		this.engine = engine;
		this.gameObjectInitsToKeepTrackOf = gameObjectInitsToKeepTrackOf;
		doorAnimation.setProperties(gameObjectPropertiesCollection.get("door.g2d"));

		String[][] data = StaticHolder.resources.loadTextDataFileAsString("diverse/rooms.txt");
		// The data is indexed as [column][row], so the row count is taken from the length of the
		// first column.
		int numRows = data[0].length;

		// a room needs to know its number of connections (its exits and the entrances from other rooms) and doors
		int[][] numConnections = new int[MAX_WORLDS][MAX_ROOMS];
		int[][] numDoors = new int[MAX_WORLDS][MAX_ROOMS];
		int numAllDoors = 0;
		for (int i = 0; i < numRows; i++) {
			if ("exit".equals(data[0][i])) {
				// Each exit counts in both rooms, because setEntrance adds the way back to the
				// room it leads to.
				numConnections[value(data, 1, i)][value(data, 2, i)]++;
				numConnections[value(data, 6, i)][value(data, 7, i)]++;
			} else if ("door".equals(data[0][i])) {
				numDoors[value(data, 1, i)][value(data, 2, i)]++;
				numAllDoors++;
			}
		}

		// All rooms are created before the next pass adds exits, so an exit may name a room whose
		// line comes later in the file. An exit to a world and room without a room line finds null
		// there.
		for (int i = 0; i < numRows; i++) {
			if ("room".equals(data[0][i])) {
				int world = value(data, 1, i);
				int room = value(data, 2, i);
				sceneFilenames[world][room] = data[3][i];
				// The room is sized from the counts of the first pass, so every exit, entrance and
				// door line must be counted there.
				rooms[world][room] = new RoomConnections(data[4][i], numConnections[world][room], room, numDoors[world][room]);
			}
		}

		doors = new DoorState[numAllDoors];
		int doorIndex = 0;
		for (int i = 0; i < numRows; i++) {
			if ("exit".equals(data[0][i])) {
				int world = value(data, 1, i);
				int toWorld = value(data, 6, i);
				int toRoom = value(data, 7, i);
				// add returns the new connection, and setEntrance then adds its reverse to the
				// target room.
				rooms[world][value(data, 2, i)].add(value(data, 3, i), world, value(data, 4, i), value(data, 5, i), toWorld, toRoom, value(data, 8, i), value(data, 9, i)).setEntrance(rooms[toWorld][toRoom]);
			} else if ("door".equals(data[0][i])) {
				// Columns 3 to 8 are door number, orb number, tile x, tile y, width and height.
				// The same DoorState object is kept in doors and in its room, so a door opened
				// through doors is open in its room too.
				doors[doorIndex] = new DoorState(value(data, 3, i), value(data, 4, i), value(data, 5, i), value(data, 6, i), value(data, 7, i), value(data, 8, i));
				rooms[value(data, 1, i)][value(data, 2, i)].addDoor(doors[doorIndex]);
				doorIndex++;
			}
		}
	}

	private int value(final String[][] data, final int column, final int row) {
		return StaticHolder.resources.parseIntFromString(data[column][row]);
	}

	/*
	loads the room of the current world (its objects start anew, the tracked ones stay taken) and opens its open doors
	 */
	public void setNewRoom(final int room, final Engine engine) {
		currentRoom = room;
		// The old room's objects go before the new scene loads, so none carry over.
		engine.gameObjectManager.clearAll();
		engine.loadAndShowScene(getSceneFilenameFor(currentWorld, currentRoom), gameObjectInitsToKeepTrackOf);
		getRoom(currentWorld, currentRoom).openDoors(engine, doorAnimation, doorAnimationScript);
	}

	public String getRoomName() {
		return getRoom(currentWorld, currentRoom).getName();
	}

	public void openDoorWithNumber(final int doorNumber) {
		for (int i = 0; i < doors.length; i++) {
			doors[i].openIfNumber(doorNumber);
		}
		// Only the current room's doors are shown opening now. Other rooms show their open doors
		// when setNewRoom loads them.
		getRoom(currentWorld, currentRoom).openDoors(engine, doorAnimation, doorAnimationScript);
	}

	public void dragonOrbDestroyed(final int orbNumber, final Engine engine) {
		// The current room is marked before the loop that passes the orb number to every room.
		getRoom(currentWorld, currentRoom).markRoomForHavingAnOrbThatIsDestroyed();
		for (int world = 0; world < MAX_WORLDS; world++) {
			for (int room = 0; room < MAX_ROOMS; room++) {
				if (rooms[world][room] != null) {
					rooms[world][room].dragonOrbDestroyed(orbNumber);
				}
			}
		}
		getRoom(currentWorld, currentRoom).openDoors(engine, doorAnimation, doorAnimationScript);
	}

	public RoomConnections getRoom(final int world, final int room) {
		return rooms[world][room];
	}

	public String getSceneFilenameFor(final int world, final int room) {
		return sceneFilenames[world][room];
	}

	/*
	the player walked out of the current room in the direction: follows the connection of the screen the player is in,
	loads the room it leads to and puts the player (mainInit, the player adds it) at that room's opposite edge
	 */
	public void walkedOutTheDoor(final Engine engine, final int direction, final V2 bkgPos, final GameObject main, final GameObject mainInit, final Script script) {
		// The screen index comes from integer division. For example, x 800 gives screenX 2
		// (starting at 704) and xInScreen 96.
		int screenX = (int) (main.position.x / SCREEN_WIDTH);
		int screenY = (int) (main.position.y / SCREEN_HEIGHT);
		float xInScreen = main.position.x - screenX * SCREEN_WIDTH;
		float yInScreen = main.position.y - screenY * SCREEN_HEIGHT;

		RoomConnection connection = getRoom(currentWorld, currentRoom).getConnectionFor(direction, screenX, screenY);
		// The world must be set first, because setNewRoom loads from currentWorld.
		currentWorld = connection.toWorld;
		setNewRoom(connection.toRoom, engine);

		// The coordinate along the edge keeps its place in the screen. Only the one that crosses
		// the edge is set below.
		mainInit.position.x = connection.toScreenX * SCREEN_WIDTH + xInScreen;
		mainInit.position.y = connection.toScreenY * SCREEN_HEIGHT + yInScreen;
		if (direction == RoomConnection.RIGHT) {
			// For example, walking right into toScreenX 1 gives x = 352 + 16 = 368. Walking left
			// gives (1 + 1) * 352 - 16 = 688.
			mainInit.position.x = connection.toScreenX * SCREEN_WIDTH + ENTER_DISTANCE;
		} else if (direction == RoomConnection.LEFT) {
			mainInit.position.x = (connection.toScreenX + 1) * SCREEN_WIDTH - ENTER_DISTANCE;
		} else if (direction == RoomConnection.DOWN) {
			mainInit.position.y = connection.toScreenY * SCREEN_HEIGHT + ENTER_DISTANCE;
		} else {
			// UP, and any other direction, enters at the bottom. For example, toScreenY 0 gives y
			// = 192 - 16 = 176.
			mainInit.position.y = (connection.toScreenY + 1) * SCREEN_HEIGHT - ENTER_DISTANCE;
		}
		mainInit.mirrored.x = main.mirrored.x;

		// The background snaps to the top left of the arrival screen.
		bkgPos.x = connection.toScreenX * SCREEN_WIDTH;
		bkgPos.y = connection.toScreenY * SCREEN_HEIGHT;
	}
}
