package TBSim;

/**
 * Stand-in for the simulator's event hub, written from this project's callers: it holds the
 * length of a step, which the host sets.
 */
public class EventsHub {
	private static final EventsHub instance = new EventsHub();
	private long timestep;

	public static EventsHub getInstance() {
		return instance;
	}

	/** In milliseconds. */
	public long getTimestep() {
		return timestep;
	}

	public void setTimestep(long timestep) {
		this.timestep = timestep;
	}
}
