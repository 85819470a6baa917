package TBSim;

import EDU.gatech.cc.is.abstractrobot.ControlSystemSS;
import EDU.gatech.cc.is.abstractrobot.SocSmall;
import EDU.gatech.cc.is.util.Vec2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the simulator's soccer field, written from this project's callers: the ball, the
 * robots of two teams and the clock. No physics: nothing moves unless the host moves it.
 * Positions are field coordinates; the west team defends the goal at x = -1.37, the east team
 * the goal at x = 1.37.
 */
public class Field {
	public static final int WEST = -1;
	public static final int EAST = 1;
	/** The ball can be kicked within this range of a robot's centre. */
	public static final double KICK_REACH = 0.1;

	public Vec2 ball = new Vec2(0, 0);
	public final List<Robot> robots = new ArrayList<Robot>();
	private final List<ControlSystemSS> players = new ArrayList<ControlSystemSS>();
	private long time;

	/** Puts a robot of side WEST or EAST on the field; its number follows its team's others. */
	public Robot addRobot(int side, double x, double y) {
		int number = 0;
		for (Robot r : robots)
			if (r.side == side)
				number++;
		Robot robot = new Robot(robots.size(), side, number, new Vec2(x, y));
		robots.add(robot);
		return robot;
	}

	/**
	 * Loads a team as the host does: for each place, one robot after the other, it creates a
	 * player of the class, hands it its robot and configures it.
	 */
	public ControlSystemSS[] loadTeam(String playerClass, int side, double[][] places)
			throws ReflectiveOperationException {
		Class<?> type = Class.forName(playerClass);
		ControlSystemSS[] team = new ControlSystemSS[places.length];
		for (int i = 0; i < places.length; i++) {
			team[i] = (ControlSystemSS) type.getDeclaredConstructor().newInstance();
			team[i].init(addRobot(side, places[i][0], places[i][1]));
			team[i].Configure();
			players.add(team[i]);
		}
		return team;
	}

	/** Steps every loaded player in load order, then advances the clock; returns their results. */
	public int[] step() {
		for (Robot robot : robots)
			robot.kicked = false;
		int[] results = new int[players.size()];
		for (int i = 0; i < results.length; i++)
			results[i] = players.get(i).TakeStep();
		time += EventsHub.getInstance().getTimestep();
		return results;
	}

	/** A robot: what it senses is egocentric, and what it is told is kept for the host to read. */
	public class Robot implements SocSmall {
		public final int id, side, number;
		public Vec2 position;
		public double heading, speed;
		public boolean kicked;
		public String display = "";
		public int justScored;

		Robot(int id, int side, int number, Vec2 position) {
			this.id = id;
			this.side = side;
			this.number = number;
			this.position = position;
		}

		private Vec2 egocentric(Vec2 fieldPosition) {
			Vec2 v = new Vec2(fieldPosition);
			v.sub(position);
			return v;
		}

		/** The other robots: all of them with side 0, else those of that side. */
		private Vec2[] others(int ofSide) {
			List<Vec2> found = new ArrayList<Vec2>();
			for (Robot r : robots)
				if (r != this && (ofSide == 0 || r.side == ofSide))
					found.add(egocentric(r.position));
			return found.toArray(new Vec2[0]);
		}

		public int getID() { return id; }
		public long getTime() { return time; }
		public int getPlayerNumber(long timestamp) { return number; }
		public Vec2 getPosition(long timestamp) { return new Vec2(position); }
		public double getSteerHeading(long timestamp) { return heading; }
		public Vec2 getBall(long timestamp) { return egocentric(ball); }
		public Vec2 getOurGoal(long timestamp) { return egocentric(new Vec2(side * 1.37, 0)); }
		public Vec2 getOpponentsGoal(long timestamp) { return egocentric(new Vec2(-side * 1.37, 0)); }
		public Vec2[] getTeammates(long timestamp) { return others(side); }
		public Vec2[] getOpponents(long timestamp) { return others(-side); }
		public Vec2[] getObstacles(long timestamp) { return others(0); }
		public boolean canKick(long timestamp) { return getBall(timestamp).r <= KICK_REACH; }
		public int getJustScored(long timestamp) { return justScored; }
		public void setSpeed(long timestamp, double speed) { this.speed = speed; }
		public void setSteerHeading(long timestamp, double heading) { this.heading = heading; }
		public void kick(long timestamp) { kicked = true; }
		public void setDisplayString(String s) { display = s; }
	}
}
