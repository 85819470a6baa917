package teams.ucmTeam;

import java.util.LinkedList;
import java.util.Queue;

/**
 * What a robot does each step. The TeamManager creates and configures a team's behaviours once;
 * each player then gets a clone, initialised with its own RobotAPI.
 */
public abstract class Behaviour implements Cloneable {

	protected RobotAPI robotAPI;
	private Queue<Message> pendingMessages = new LinkedList<Message>();

	public abstract void configure();

	/**
	 * Returns RobotAPI.ROBOT_OK or RobotAPI.ROBOT_ERROR.
	 */
	public abstract int takeStep();

	public abstract void end();

	public void init(RobotAPI robotAPI) {
		this.robotAPI = robotAPI;
	}

	/**
	 * Called when the player leaves this behaviour for another; drops the messages it still holds.
	 */
	public void release() {
		pendingMessages.clear();
	}

	/**
	 * Copies this step's messages into the behaviour's own queue.
	 */
	public void setPendingMessages(Queue<Message> messages) {
		pendingMessages = new LinkedList<Message>(messages);
	}

	public Queue<Message> getPendingMessages() {
		return pendingMessages;
	}

	public Object clone() {
		try {
			Behaviour copy = (Behaviour) super.clone();
			copy.pendingMessages = new LinkedList<Message>();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}
}
