package EDU.gatech.cc.is.util;

/**
 * Stand-in for the simulator's field geometry, written from this project's callers. Each goal
 * area is {left x, right x, lower y, upper y}.
 */
public class SoccerbotsGeometry {
	public static double[] WestGoalArea = { -1.37, -1.145, -0.25, 0.25 };
	public static double[] EastGoalArea = { 1.145, 1.37, -0.25, 0.25 };
}
