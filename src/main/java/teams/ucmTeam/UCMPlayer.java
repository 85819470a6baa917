/*
 * Connects a team's robots to the simulator's step loop: each player shares one team manager per
 * concrete subclass, registers with it and runs its own clone of a default behaviour. Each step,
 * player 0 advances the manager, then the behaviour acts on queued messages.
 */
package teams.ucmTeam;

import EDU.gatech.cc.is.abstractrobot.ControlSystemSS;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

public abstract class UCMPlayer extends ControlSystemSS {

	private RobotAPI robotAPI;
	private Behaviour behaviour;
	protected Queue<Message> pendingMessages;
	/**
	 * Keyed by concrete player class, so one team's robots share one manager, configured only by
	 * the first to arrive.
	 */
	private static HashMap<Class<?>, TeamManager> teamManagers = new HashMap<Class<?>, TeamManager>();

	public UCMPlayer() {
		pendingMessages = new LinkedList<Message>();
	}

	public final void Configure() {
		TeamManager teamManager = teamManagers.get(this.getClass());
		if (teamManager == null) {
			teamManager = getTeamManager();
			teamManager.configure();
			teamManagers.put(this.getClass(), teamManager);
		}

		teamManager.registerPlayer(abstract_robot
				.getPlayerNumber(abstract_robot.getTime()), this);
		robotAPI = new RobotAPI(abstract_robot, teamManager);
		// Cloning keeps each robot's behaviour state separate.
		setBehaviour((Behaviour) teamManager
				.getDefaultBehaviour(
						abstract_robot.getPlayerNumber(abstract_robot.getTime()))
				.clone());

		abstract_robot.getTeammates(-1L);
		abstract_robot.getOpponents(-1L);
	}

	protected abstract TeamManager getTeamManager();

	public final int TakeStep() {
		int result = RobotAPI.ROBOT_ERROR;
		// Only one robot per team passes this check, so the manager advances once per step.
		if (abstract_robot.getPlayerNumber(0L) == 0) {
			TeamManager teamManager = teamManagers.get(this.getClass());
			if (teamManager != null)
				teamManager.takeStep();
		}
		if (behaviour != null) {
			behaviour.setPendingMessages(pendingMessages);
			result = behaviour.takeStep();
			// Both queues are emptied so each message is seen by one step only.
			behaviour.getPendingMessages().clear();
			pendingMessages.clear();
		}
		return result;
	}

	public final void quit() {
		behaviour.end();
	}

	public final void setBehaviour(Behaviour b) {
		// Re-setting the same behaviour skips release but still re-runs init.
		if (behaviour != null && !behaviour.equals(b)) {
			behaviour.release();
		}

		behaviour = b;
		behaviour.init(robotAPI);
	}

	public final Behaviour getBehaviour() {
		return behaviour;
	}

	public final RobotAPI getRobotAPI() {
		return robotAPI;
	}

	public final Queue<Message> getPendingMessages() {
		Queue<Message> messages = new LinkedList<Message>();
		// Draining leaves the player's own queue empty.
		while (!pendingMessages.isEmpty())
			messages.add(pendingMessages.poll());
		return messages;
	}
}
