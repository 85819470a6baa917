package teams.ucmTeam;

/**
 * A message to one player, to every player or to the trainer, which the TeamManager routes at
 * its next step. A team that needs content subclasses it.
 */
public class Message {

	public enum Type { unicast, broadcast, trainer }

	private final Type type;
	private final int receiver;

	/**
	 * receiver is the player number a unicast goes to; the other types leave it unused.
	 */
	public Message(Type type, int receiver) {
		this.type = type;
		this.receiver = receiver;
	}

	public Type getType() {
		return type;
	}

	public int getReceiver() {
		return receiver;
	}
}
