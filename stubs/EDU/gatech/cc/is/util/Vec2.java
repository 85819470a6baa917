package EDU.gatech.cc.is.util;

/**
 * Working replacement for the simulator's 2-D vector, written from this project's callers.
 * x, y and the polar r (length), t (angle) are always in step; setr keeps t and sett keeps r,
 * on a zero vector too.
 */
public class Vec2 implements Cloneable {
	public double x, y, r, t;

	public Vec2(double x, double y) {
		this.x = x;
		this.y = y;
		r = Math.hypot(x, y);
		t = Math.atan2(y, x);
	}

	public Vec2(Vec2 v) {
		x = v.x;
		y = v.y;
		r = v.r;
		t = v.t;
	}

	public void setr(double r) {
		this.r = r;
		x = r * Math.cos(t);
		y = r * Math.sin(t);
	}

	public void sett(double t) {
		this.t = t;
		setr(r);
	}

	public void add(Vec2 v) {
		x += v.x;
		y += v.y;
		r = Math.hypot(x, y);
		t = Math.atan2(y, x);
	}

	public void sub(Vec2 v) {
		add(new Vec2(-v.x, -v.y));
	}

	/** A positive angle turns counter-clockwise: t grows. */
	public void rotate(double angle) {
		sett(t + angle);
	}

	/** The unsigned angle between this vector and v, from 0 to pi. */
	public double angle(Vec2 v) {
		return Math.abs(Math.atan2(x * v.y - y * v.x, x * v.x + y * v.y));
	}

	public Object clone() {
		return new Vec2(this);
	}
}
