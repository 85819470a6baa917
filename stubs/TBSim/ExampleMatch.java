package TBSim;

import EDU.gatech.cc.is.abstractrobot.ControlSystemSS;
import EDU.gatech.cc.is.util.Vec2;

/**
 * Example: does the simulator's part on the stand-in field. It loads five robots of a team on
 * the west (the start team unless a player class is named), puts five robots with no control
 * system on the east, runs a few steps and prints what each robot was told.
 */
public class ExampleMatch {

	public static void main(String[] args) throws ReflectiveOperationException {
		String playerClass = args.length > 0 ? args[0] : "teams.startTeam.StartPlayer";
		MatchInfo.getInstance().setTotalTime(600000);
		EventsHub.getInstance().setTimestep(50);

		Field field = new Field();
		field.ball = new Vec2(0, 0.1);
		double[][] places = { { -1.2, 0 }, { -0.8, 0.3 }, { -0.8, -0.3 }, { -0.4, 0.2 }, { -0.4, -0.2 } };
		ControlSystemSS[] team = field.loadTeam(playerClass, Field.WEST, places);
		for (double[] place : places)
			field.addRobot(Field.EAST, -place[0], place[1]);

		for (int step = 1; step <= 3; step++) {
			int[] results = field.step();
			for (int i = 0; i < team.length; i++) {
				Field.Robot robot = field.robots.get(i);
				System.out.printf("step %d robot %d: heading %.3f speed %.2f kick %s display \"%s\" result %d%n",
						step, robot.number, robot.heading, robot.speed, robot.kicked ? "yes" : "no",
						robot.display, results[i]);
			}
		}
		for (ControlSystemSS player : team)
			player.quit();
	}
}
