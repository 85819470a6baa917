package EDU.gatech.cc.is.abstractrobot;

import EDU.gatech.cc.is.util.Vec2;

/**
 * Stand-in for the simulator's soccer robot, written from this project's callers. Vectors are
 * egocentric (the object's field position minus the robot's) but for getPosition, which is the
 * robot's field position. The timestamps are taken and not used.
 */
public interface SocSmall {
	int getID();

	long getTime();

	int getPlayerNumber(long timestamp);

	Vec2 getPosition(long timestamp);

	double getSteerHeading(long timestamp);

	Vec2 getBall(long timestamp);

	Vec2 getOurGoal(long timestamp);

	Vec2 getOpponentsGoal(long timestamp);

	Vec2[] getTeammates(long timestamp);

	Vec2[] getOpponents(long timestamp);

	Vec2[] getObstacles(long timestamp);

	boolean canKick(long timestamp);

	int getJustScored(long timestamp);

	void setSpeed(long timestamp, double speed);

	void setSteerHeading(long timestamp, double heading);

	void kick(long timestamp);

	void setDisplayString(String s);
}
