package teams.startTeam;

import teams.ucmTeam.TeamManager;
import teams.ucmTeam.UCMPlayer;

/**
 * The control system the simulator loads for each robot of the start team.
 */
public class StartPlayer extends UCMPlayer {

	protected TeamManager getTeamManager() {
		return new StartManager();
	}
}
