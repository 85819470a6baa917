package teams.ucmTeam;

import static org.junit.jupiter.api.Assertions.*;

import EDU.gatech.cc.is.util.Vec2;
import TBSim.EventsHub;
import TBSim.Field;
import TBSim.MatchInfo;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** On TeamTest's field, mostly as player 0, at (-0.5, 0) with the ball 0.05 ahead. */
class RobotAPITest {

	/**
	 * JUnit builds a new instance for each test, so each test gets its own Field, and robots or
	 * the ball moved in one test never carry over to another.
	 */
	Field field = new Field();
	UCMPlayer[] players;
	RobotAPI api;

	@BeforeEach
	void load() throws Exception {
		players = TeamTest.load(field);
		api = players[0].getRobotAPI();
	}

	/**
	 * Casts the returned object to Vec2 and compares each coordinate to within 1e-9.
	 */
	static void assertVec(double x, double y, Object v) {
		assertEquals(x, ((Vec2) v).x, 1e-9, "x");
		assertEquals(y, ((Vec2) v).y, 1e-9, "y");
	}

	@Test
	void sensingIsEgocentric() {
		EventsHub.getInstance().setTimestep(50);
		field.robots.get(0).justScored = 1;
		RobotAPI mate = players[3].getRobotAPI();
		assertEquals(3, mate.getID());
		assertEquals(3, mate.getPlayerNumber());
		// Player 3 at (-0.5, 0.4) sees the ball at (-0.45, 0) as (0.05, -0.4) and the west goal at
		// (-1.37, 0) as (-0.87, -0.4): each is the field position minus its own.
		assertVec(-0.5, 0.4, mate.getPosition());
		assertVec(0.05, -0.4, mate.getBall());
		assertVec(-0.87, -0.4, mate.getOurGoal());
		assertVec(1.87, -0.4, mate.getOpponentsGoal());
		assertEquals(4, mate.getTeammates().length);
		assertVec(0, -0.4, mate.getTeammates()[0]);
		assertEquals(5, mate.getOpponents().length);
		assertVec(1.0, -0.35, mate.getOpponents()[0]);
		assertEquals(9, mate.getObstacles().length);
		// Player 3's ball distance, about 0.403, is beyond the stub's 0.1 kick reach, while player
		// 0's 0.05 is within it.
		assertFalse(mate.canKick());
		assertTrue(api.canKick());
		assertEquals(1, api.getJustScored());
		assertEquals(0, mate.getJustScored());
		assertEquals(0, api.getSteerHeading());
		// One step of 50 ms moves the field clock from 0 to 50.
		field.step();
		assertEquals(50, api.getTimeStamp());
	}

	@Test
	void matchStateReadsTheHostsRecord() {
		MatchInfo.getInstance().setTotalTime(1000);
		MatchInfo.getInstance().setScores(1, 2);
		EventsHub.getInstance().setTimestep(50);
		field.step();
		field.step();
		assertEquals(1000, api.getMatchTotalTime());
		// Two steps of 50 ms leave 1000 - 100 = 900.
		assertEquals(900, api.getMatchRemainingTime());
		assertEquals(50, api.getTimestep());
		assertEquals(RobotAPI.WEST_FIELD, api.getFieldSide());
		// MatchInfo's west score counts the goals put into the west goal, which the east team
		// scores, so the west team's own score is the east score, 2.
		assertEquals(2, api.getMyScore());
		assertEquals(1, api.getOpponentScore());
	}

	@Test
	void commandsReachTheRobot() {
		api.setSpeed(0.7);
		api.setSteerHeading(1.2);
		api.kick();
		api.setDisplayString("pass");
		Field.Robot robot = field.robots.get(0);
		assertEquals(0.7, robot.speed);
		assertEquals(1.2, robot.heading);
		assertTrue(robot.kicked);
		assertEquals("pass", robot.display);
	}

	@Test
	void fieldGeometry() {
		assertEquals(0.7625, RobotAPI.getUpperFieldBound());
		assertEquals(-0.7625, RobotAPI.getLowerFieldBound());
		assertEquals(-1.37, RobotAPI.getLeftFieldBound());
		assertEquals(1.37, RobotAPI.getRightFieldBound());
		assertEquals(-1.145, RobotAPI.getWestGoalArea()[1]);
		assertEquals(1.145, RobotAPI.getEastGoalArea()[0]);
		assertEquals(0.06, api.getPlayerRadius());
	}

	@Test
	void neighbours() {
		// Player 3, at distance 0.4, beats player 2 (0.7), player 4 (about 0.72) and player 1
		// (0.8), and east robot 3, at about 0.65, is the nearest opponent.
		assertVec(0, 0.4, api.getClosestMate());
		assertVec(-0.65, 0.02, api.getClosestOpponent());
		assertEquals(4, api.getSortedTeammates().size());
		// The sorted collections are keyed by distance, nearest first, so the first teammate key
		// is 0.4 and the last opponent key belongs to east robot 4, the farthest at about 1.48.
		assertEquals(0.4, api.getSortedTeammates().firstKey(), 1e-9);
		assertEquals(api.getOpponents()[4].r, api.getSortedOpponents().lastKey(), 1e-9);
		assertVec(1.0, 0.05, api.closestTo(api.getOpponents(), new Vec2(0.8, 0)));
		assertVec(-0.7, 0, api.getGoalkeeper());
	}

	@Test
	void blocking() {
		assertFalse(api.blocked());
		// East robot 3 stands against our keeper, player 2.
		assertTrue(api.goalkeeperBlocked());
		// Points about 0.071 apart count as blocking, and points 0.1 apart do not.
		assertTrue(api.isBlocking(new Vec2(0.5, 0), new Vec2(0.45, 0.05)));
		assertFalse(api.isBlocking(new Vec2(0.5, 0), new Vec2(0.4, 0)));
		// Index 5 is east robot 0, moved to about 0.071 from player 0.
		field.robots.get(5).position = new Vec2(-0.45, -0.05);
		assertTrue(api.opponentBlocking());
		assertFalse(api.teammateBlocking());
		assertTrue(api.blocked());
		// Index 3 is west player 3, moved to player 0's other side.
		field.robots.get(3).position = new Vec2(-0.45, 0.05);
		assertTrue(api.teammateBlocking());
		assertTrue(api.isBlocking(new Vec2(0.05, 0.05)));
	}

	@Test
	void positionTests() {
		assertTrue(api.closestToBall());
		assertFalse(players[3].getRobotAPI().closestToBall());
		// Player 2, at x = -1.2, stands west of every robot, east robot 3 at -1.15 included.
		assertTrue(players[2].getRobotAPI().behindEverybody());
		assertFalse(api.behindEverybody());
		// With heading 0, the ball at (0.05, 0) and the opponents' goal at (1.87, 0) both lie dead
		// ahead.
		assertTrue(api.alignedToBallandGoal());
		field.robots.get(0).heading = 1.0;
		assertFalse(api.alignedToBallandGoal());
		assertFalse(api.opponentsHaveGoalkeeper());
		// Index 9 is east robot 4, put at (1.2, 0), inside the east goal area.
		field.robots.get(9).position = new Vec2(1.2, 0);
		assertTrue(api.opponentsHaveGoalkeeper());
		Vec2 ball = api.getBall();
		// An object twice as far away as the ball, on the same line, is in view, and one 90
		// degrees off is not.
		assertTrue(api.inVisualField(new Vec2(2 * ball.x, 2 * ball.y), ball, api.getPosition()));
		assertFalse(api.inVisualField(new Vec2(0, 0.4), ball, api.getPosition()));
		// Ball and object west of the robot, on either side of the ±π line.
		assertTrue(api.inVisualField(new Vec2(-1, -0.01), new Vec2(-0.5, 0.01), api.getPosition()));

		// East robot 0 heads west at the ball, which lies just across the ±π line.
		RobotAPI east = new RobotAPI(field.robots.get(5), api.getTeamManager());
		// East robot 0, at (0.5, 0.05), sees this ball at about -π + 0.02 while its heading is π -
		// 0.01, so the two are only 0.03 apart, across the line.
		field.ball = new Vec2(0.45, 0.049);
		field.robots.get(5).heading = Math.PI - 0.01;
		assertTrue(east.alignedToBallandGoal());
		// Now the ball is on the heading's side of the line and the goal across it.
		field.ball = new Vec2(0.45, 0.051);
		assertTrue(east.alignedToBallandGoal());
	}

	@Test
	void heuristics() {
		// Player 1 is the one mate in view, beyond east robot 0, which also stands before the goal.
		RobotAPI.Pair pass = api.passHeuristic(api);
		assertEquals((1.0 / 2 + 1 - 1 + 1) / 2, (Double) pass.getValue(), 1e-9);
		assertVec(0.8, 0, pass.getPosition());
		RobotAPI.Pair shot = api.shotHeuristic(api);
		// 2.74 is the field's length between its left and right bounds, and 1.87 is player 0's
		// distance to the opponents' goal.
		assertEquals(((2.74 - 1.87) / 2.74 + 1.0 / 3) / 2, (Double) shot.getValue(), 1e-9);
		assertNull(shot.getPosition());

		// Turned away from the ball and the goal, the shot scores -1; with the ball moved 0.5
		// aside, the pass scores -1 and names no receiver.
		field.robots.get(0).heading = 1.0;
		assertEquals(-1.0, api.shotHeuristic(api).getValue());
		field.ball = new Vec2(0, 0.5);
		pass = api.passHeuristic(api);
		assertEquals(-1.0, pass.getValue());
		assertNull(pass.getPosition());
	}

	@Test
	void createFileMakesMissingFoldersAndKeepsAnExistingFile(@TempDir Path dir) throws Exception {
		// user.dir is process-wide, so the finally block restores it even when an assertion fails.
		String userDir = System.getProperty("user.dir");
		System.setProperty("user.dir", dir.toString());
		try {
			File file = RobotAPI.createFile(RobotAPITest.class, "log.txt");
			// The file is placed under data/, in a folder named after the class's package.
			assertEquals(dir.resolve("data/teams.ucmTeam/log.txt").toFile(), file);
			Files.writeString(file.toPath(), "kept");
			// A second call on an existing file leaves its content unchanged.
			RobotAPI.createFile(RobotAPITest.class, "log.txt");
			assertEquals("kept", Files.readString(file.toPath()));
		} finally {
			System.setProperty("user.dir", userDir);
		}
	}

	@Test
	void movesSteerAtTheirTargetAndPassKicksWhenLinedUp() {
		Field.Robot robot = field.robots.get(0);
		api.setBehindBall(api.getOpponentsGoal());
		// Ball dead ahead and nearer than a radius: the target swings by 1.2 × asin(1).
		assertEquals(1.2 * Math.PI / 2, Math.abs(robot.heading), 1e-9);
		assertEquals(1, robot.speed);

		// blockClosest and blockForward both pick east robot 3, the nearest our goal; blockGoalKeeper
		// picks east robot 4, the nearest theirs.
		Runnable[] blocks = { api::blockClosest, api::blockGoalKeeper, api::blockForward };
		int[] picked = { 3, 4, 3 };
		for (int i = 0; i < blocks.length; i++) {
			// Speed is reset first, so the check after each call proves that this call set it.
			robot.speed = 0;
			blocks[i].run();
			// The heading must point at the chosen opponent's egocentric angle to within 0.15.
			assertEquals(api.getOpponents()[picked[i]].t, robot.heading, 0.15);
			assertEquals(1, robot.speed);
		}

		// Nobody touches player 0 yet, so it stops.
		api.avoidCollisions();
		assertEquals(0, robot.speed);
		// Player 3 is now at (0.05, 0.05) from player 0, at angle π/4, so player 0 turns the
		// opposite way, π/4 - π = -3π/4, and moves at speed 1.
		field.robots.get(3).position = new Vec2(-0.45, 0.05);
		api.avoidCollisions();
		assertEquals(-3 * Math.PI / 4, robot.heading, 1e-9);
		assertEquals(1, robot.speed);

		// A mate 0.8 ahead and 0.2 aside, a little off the ball's line.
		api.passBall(new Vec2(0.8, 0.2));
		assertEquals(0.51, robot.speed, 1e-9);
		assertTrue(robot.kicked);
		// A pass west, with the ball and the mate on either side of the ±π line.
		robot.kicked = false;
		field.ball = new Vec2(-0.55, 0.001);
		api.passBall(new Vec2(-0.8, -0.01));
		assertTrue(robot.kicked);
	}

	@Test
	void coordinates() {
		// toFieldCoordinates adds player 0's position (-0.5, 0), and toEgocentricalCoordinates
		// subtracts it.
		assertVec(0.3, 0, api.toFieldCoordinates(new Vec2(0.8, 0)));
		assertVec(0.8, 0, api.toEgocentricalCoordinates(new Vec2(0.3, 0)));
		// normalizeZero shifts an angle by 2π into the range around zero: 4 becomes about -2.28,
		// and -4 about 2.28.
		assertEquals(4 - 2 * Math.PI, RobotAPI.normalizeZero(4), 1e-9);
		assertEquals(2 * Math.PI - 4, RobotAPI.normalizeZero(-4), 1e-9);
	}
}
