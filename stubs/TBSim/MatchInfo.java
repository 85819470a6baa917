package TBSim;

/**
 * Stand-in for the simulator's match record, written from this project's callers; the host
 * sets its values. The west score counts the goals put into the west goal, the east score
 * those put into the east goal.
 */
public class MatchInfo {
	private static final MatchInfo instance = new MatchInfo();
	private long totalTime;
	private int westScore, eastScore;

	public static MatchInfo getInstance() {
		return instance;
	}

	/** In milliseconds. */
	public long getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(long totalTime) {
		this.totalTime = totalTime;
	}

	public int getWestScore() {
		return westScore;
	}

	public int getEastScore() {
		return eastScore;
	}

	public void setScores(int west, int east) {
		westScore = west;
		eastScore = east;
	}
}
