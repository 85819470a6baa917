package teams.startTeam;

import teams.ucmTeam.Behaviour;
import teams.ucmTeam.RobotAPI;

/**
 * The player closest to the ball goes behind it toward the opponents' goal and kicks when it
 * can; the others keep clear of the robots they touch.
 */
public class ChaseBall extends Behaviour {

	public void configure() {
	}

	public int takeStep() {
		if (robotAPI.closestToBall()) {
			robotAPI.setDisplayString("ball");
			robotAPI.setBehindBall(robotAPI.getOpponentsGoal());
			if (robotAPI.canKick())
				robotAPI.kick();
		} else {
			robotAPI.setDisplayString("wait");
			robotAPI.avoidCollisions();
		}
		return RobotAPI.ROBOT_OK;
	}

	public void end() {
		robotAPI.setSpeed(0);
	}
}
