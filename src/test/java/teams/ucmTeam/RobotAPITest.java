package teams.ucmTeam;

import static org.junit.jupiter.api.Assertions.*;

import EDU.gatech.cc.is.util.Vec2;
import TBSim.EventsHub;
import TBSim.Field;
import TBSim.MatchInfo;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** On TeamTest's field, mostly as player 0, at (-0.5, 0) with the ball 0.05 ahead. */
class RobotAPITest {

	Field field = new Field();
	UCMPlayer[] players;
	RobotAPI api;

	@BeforeEach
	void load() throws Exception {
		players = TeamTest.load(field);
		api = players[0].getRobotAPI();
	}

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
		assertVec(-0.5, 0.4, mate.getPosition());
		assertVec(0.05, -0.4, mate.getBall());
		assertVec(-0.87, -0.4, mate.getOurGoal());
		assertVec(1.87, -0.4, mate.getOpponentsGoal());
		assertEquals(4, mate.getTeammates().length);
		assertVec(0, -0.4, mate.getTeammates()[0]);
		assertEquals(5, mate.getOpponents().length);
		assertVec(1.0, -0.35, mate.getOpponents()[0]);
		assertEquals(9, mate.getObstacles().length);
		assertFalse(mate.canKick());
		assertTrue(api.canKick());
		assertEquals(1, api.getJustScored());
		assertEquals(0, mate.getJustScored());
		assertEquals(0, api.getSteerHeading());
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
		assertEquals(900, api.getMatchRemainingTime());
		assertEquals(50, api.getTimestep());
		assertEquals(RobotAPI.WEST_FIELD, api.getFieldSide());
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
	void movesSteerAtTheirTargetAndPassKicksWhenLinedUp() {
		Field.Robot robot = field.robots.get(0);
		api.setBehindBall(api.getOpponentsGoal());
		// Ball dead ahead and nearer than a radius: the target swings by 1.2 × asin(1).
		assertEquals(1.2 * Math.PI / 2, Math.abs(robot.heading), 1e-9);
		assertEquals(1, robot.speed);

		// blockClosest and blockGoalKeeper both pick east robot 3, blockForward east robot 4.
		Runnable[] blocks = { api::blockClosest, api::blockGoalKeeper, api::blockForward };
		int[] picked = { 3, 3, 4 };
		for (int i = 0; i < blocks.length; i++) {
			robot.speed = 0;
			blocks[i].run();
			assertEquals(api.getOpponents()[picked[i]].t, robot.heading, 0.15);
			assertEquals(1, robot.speed);
		}

		api.avoidCollisions();
		assertEquals(0, robot.speed);
		field.robots.get(3).position = new Vec2(-0.45, 0.05);
		api.avoidCollisions();
		assertEquals(-3 * Math.PI / 4, robot.heading, 1e-9);
		assertEquals(1, robot.speed);

		api.passBall(new Vec2(0.8, 0));
		assertEquals(0.51, robot.speed, 1e-9);
		assertTrue(robot.kicked);
	}

	@Test
	void coordinates() {
		assertVec(0.3, 0, api.toFieldCoordinates(new Vec2(0.8, 0)));
		assertVec(0.8, 0, api.toEgocentricalCoordinates(new Vec2(0.3, 0)));
		assertEquals(4 - 2 * Math.PI, RobotAPI.normalizeZero(4), 1e-9);
		assertEquals(2 * Math.PI - 4, RobotAPI.normalizeZero(-4), 1e-9);
	}
}
