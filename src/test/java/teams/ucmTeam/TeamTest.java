package teams.ucmTeam;

import static org.junit.jupiter.api.Assertions.*;

import EDU.gatech.cc.is.abstractrobot.ControlSystemSS;
import EDU.gatech.cc.is.util.Vec2;
import TBSim.Field;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.jupiter.api.Test;
import teams.startTeam.StartPlayer;

class TeamTest {

	// Player 0 is nearest the ball, 2 nearest our goal; east robot 0 is in front of player 0.
	static final double[][] WEST = { { -0.5, 0 }, { 0.3, 0 }, { -1.2, 0 }, { -0.5, 0.4 }, { -0.9, -0.6 } };
	/**
	 * East robot 3 stands about 0.054 from player 2, closer than two 0.06 player radii, so the two
	 * touch.
	 */
	static final double[][] EAST = { { 0.5, 0.05 }, { 0, 0.7 }, { 0.3, -0.7 }, { -1.15, 0.02 }, { 0.8, 0.7 } };

	/** Loads the start team on the west of the field as the host does, bare robots on the east. */
	static UCMPlayer[] load(Field field) throws ReflectiveOperationException {
		// The ball sits 0.05 ahead of player 0, inside its 0.1 kick reach.
		field.ball = new Vec2(-0.45, 0);
		// Each player is created, given its robot and configured before the next one, so robots 0
		// to 4 are the west team and robots 5 to 9 the east.
		ControlSystemSS[] team = field.loadTeam(StartPlayer.class.getName(), Field.WEST, WEST);
		for (double[] place : EAST)
			field.addRobot(Field.EAST, place[0], place[1]);
		// Copies into a UCMPlayer array; a loaded control system of any other class would fail
		// here with ArrayStoreException.
		return Arrays.copyOf(team, team.length, UCMPlayer[].class);
	}

	/**
	 * Records what the player does with it, and takeStep returns ROBOT_ERROR so the step results
	 * show which player ran it.
	 */
	static class Recorder extends Behaviour {
		int messagesSeen;
		boolean ended, released;

		public void configure() {
		}

		public int takeStep() {
			messagesSeen += getPendingMessages().size();
			return RobotAPI.ROBOT_ERROR;
		}

		public void end() {
			ended = true;
		}

		public void release() {
			released = true;
		}
	}

	@Test
	void everyPlayerRegistersWithOneConfiguredManager() throws Exception {
		UCMPlayer[] players = load(new Field());
		TeamManager manager = players[0].getRobotAPI().getTeamManager();
		for (int i = 0; i < players.length; i++) {
			assertSame(manager, players[i].getRobotAPI().getTeamManager());
			// The manager keeps each player at the index of its player number.
			assertSame(players[i], manager._players[i]);
			assertEquals(i, players[i].getRobotAPI().getPlayerNumber());
			// Each player holds its own clone of the manager's behaviour, initialised with that
			// player's RobotAPI.
			assertNotSame(manager._behaviours[0], players[i].getBehaviour());
			assertSame(manager._behaviours[0].getClass(), players[i].getBehaviour().getClass());
			assertSame(players[i].getRobotAPI(), players[i].getBehaviour().robotAPI);
		}
	}

	@Test
	void playerZeroRoutesMessagesAndEachBehaviourStepsWithItsOwn() throws Exception {
		Field field = new Field();
		UCMPlayer[] players = load(field);
		Recorder recorder = new Recorder();
		players[2].setBehaviour(recorder);
		players[1].getRobotAPI().getTeamManager().sendMessage(new Message(Message.Type.unicast, 2));
		// Stepping player 2 alone delivers nothing; field.step runs player 0 first, and the
		// message then arrives before player 2 steps.
		players[2].TakeStep();
		assertEquals(0, recorder.messagesSeen);
		// The ChaseBall players return ROBOT_OK, which shows here as 0.
		assertArrayEquals(new int[] { 0, 0, RobotAPI.ROBOT_ERROR, 0, 0 }, field.step());
		assertEquals(1, recorder.messagesSeen);
		assertTrue(recorder.getPendingMessages().isEmpty());
		// A routed message is seen only once, and the next step brings nothing new.
		field.step();
		assertEquals(1, recorder.messagesSeen);
	}

	@Test
	void messagesReachTheirReceivers() throws Exception {
		UCMPlayer[] players = load(new Field());
		TeamManager manager = players[1].getRobotAPI().getTeamManager();
		Message unicast = new Message(Message.Type.unicast, 3);
		Message broadcast = new Message(Message.Type.broadcast, 0);
		Message trainer = new Message(Message.Type.trainer, 0);
		manager.sendMessage(unicast);
		manager.sendMessage(broadcast);
		manager.sendMessage(trainer);
		players[0].TakeStep();
		// Player 3 gets its unicast and the broadcast in the order they were sent, and player 4
		// gets only the broadcast.
		assertEquals(Arrays.asList(unicast, broadcast), new ArrayList<Message>(players[3].getPendingMessages()));
		assertEquals(Arrays.asList(broadcast), new ArrayList<Message>(players[4].getPendingMessages()));
		assertTrue(players[4].getPendingMessages().isEmpty());
		// The trainer message goes to the manager, not to a player.
		assertTrue(manager.getTrainerMessages().contains(trainer));
	}

	@Test
	void setBehaviourInitialisesItReleasesTheOldOneAndQuitEndsIt() throws Exception {
		UCMPlayer player = load(new Field())[1];
		Recorder recorder = new Recorder();
		player.setBehaviour(recorder);
		assertSame(recorder, player.getBehaviour());
		assertSame(player.getRobotAPI(), recorder.robotAPI);
		// Setting the first behaviour releases nothing.
		assertFalse(recorder.released);
		player.quit();
		assertTrue(recorder.ended);
		// Replacing the behaviour releases the old one.
		player.setBehaviour(new Recorder());
		assertTrue(recorder.released);
	}

	@Test
	void startTeamSendsTheClosestBehindTheBallAndTheOthersWait() throws Exception {
		Field field = new Field();
		load(field);
		// Every ChaseBall step returns ROBOT_OK.
		assertArrayEquals(new int[] { 0, 0, 0, 0, 0 }, field.step());
		Field.Robot chaser = field.robots.get(0);
		assertEquals("ball", chaser.display);
		assertEquals(1, chaser.speed);
		// Player 0 is nearest the ball and has it in reach, so it goes at speed 1 and kicks.
		assertTrue(chaser.kicked);
		// Player 2 touches east robot 3 and moves off; the others stop.
		double[] speeds = { 0, 1, 0, 0 };
		for (int i = 1; i < 5; i++) {
			assertEquals("wait", field.robots.get(i).display);
			assertEquals(speeds[i - 1], field.robots.get(i).speed);
			assertFalse(field.robots.get(i).kicked);
		}
	}
}
