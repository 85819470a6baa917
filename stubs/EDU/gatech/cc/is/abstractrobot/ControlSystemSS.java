package EDU.gatech.cc.is.abstractrobot;

/**
 * Stand-in for the simulator's control system base class, written from this project's callers.
 * The host hands each control system its robot with init, calls Configure once, TakeStep each
 * step and quit at the end.
 */
public abstract class ControlSystemSS {
	protected SocSmall abstract_robot;

	public void init(SocSmall robot) {
		abstract_robot = robot;
	}

	public void Configure() {
	}

	public abstract int TakeStep();

	public void quit() {
	}
}
