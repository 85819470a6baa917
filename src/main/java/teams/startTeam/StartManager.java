package teams.startTeam;

import teams.ucmTeam.Behaviour;
import teams.ucmTeam.RobotAPI;
import teams.ucmTeam.TeamManager;

/**
 * The start team's manager: one behaviour, which every player plays.
 */
public class StartManager extends TeamManager {

	public int onConfigure() {
		return RobotAPI.ROBOT_OK;
	}

	protected void onTakeStep() {
	}

	public Behaviour[] createBehaviours() {
		return new Behaviour[] { new ChaseBall() };
	}

	public Behaviour getDefaultBehaviour(int playerId) {
		return _behaviours[0];
	}
}
