/*
 * Wraps one SocSmall robot and its TeamManager, and stamps every sensor read and actuator command
 * with the robot's current time from getTimeStamp. Geometric queries such as nearest mate,
 * blocking and alignment work on the egocentric vectors those reads return. The movement helpers
 * compute an approach point through surroundPoint, then set heading and speed. passHeuristic and
 * shotHeuristic first run prepareHeuristicData, which fills static arrays and fields that the
 * scoring then reads, so that state is shared by every instance and rebuilt on each call.
 */
package teams.ucmTeam;

import EDU.gatech.cc.is.abstractrobot.SocSmall;
import EDU.gatech.cc.is.util.SoccerbotsGeometry;
import EDU.gatech.cc.is.util.Vec2;

import TBSim.EventsHub;
import TBSim.MatchInfo;

import java.io.File;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

public final class RobotAPI {
	public final static int ROBOT_OK = 0 ;
	public final static int ROBOT_ERROR = 1 ;

	public final static int WEST_FIELD = -1;
	public final static int EAST_FIELD = 1;

	private SocSmall abstract_robot;
	private TeamManager teamManager;

	/**
	 * These arrays hold one slot per teammate, nearest first, and prepareHeuristicData fills them.
	 * They are static, so all instances overwrite the same arrays.
	 */
	private static boolean[] matesInFieldVision;
	private static int[] obstaclesInFieldVision;
	private static boolean[] mateBlocked;
	private static double[] mateDistance;
	private static Vec2[] matePosition;
	private static int obstaclesGoal;
	private static int obstaclesBall;
	private static Vec2 ballPosition;

    /**
     * These are the field half-extents: x runs from -1.37 to 1.37, a length of 2.74, which is the
     * figure shotHeuristic normalises distance by.
     */
    static public double  getUpperFieldBound()         {return 0.7625;}
    static public double  getLowerFieldBound()         {return -0.7625;}
    static public double  getLeftFieldBound()         {return -1.37;}
    static public double  getRightFieldBound()        {return 1.37;}


    static public double[] getWestGoalArea() { return SoccerbotsGeometry.WestGoalArea; }
    static public double[] getEastGoalArea() { return SoccerbotsGeometry.EastGoalArea; }

    /**
     * This is the base unit for the spacing thresholds: 1.5 times it (0.09) marks blocking, and
     * 0.3 times it (0.018) is the approach offset past a target.
     */
    public double getPlayerRadius() { return .06; }

	protected RobotAPI ( SocSmall ar, TeamManager tm )
	{
		abstract_robot = ar;
		teamManager = tm;
	}

	public TeamManager getTeamManager(){
		return teamManager;
	}

	public int getID()
	{
		return abstract_robot.getID();
	}

	public Vec2[] getObstacles(){
		// Every read and command below passes getTimeStamp(), the robot's current time, to the
		// underlying SocSmall call.
		return abstract_robot.getObstacles(getTimeStamp());
	}

	public Vec2 getPosition()
	{
		return abstract_robot.getPosition(getTimeStamp());
	}

	public double getSteerHeading()
	{
		return abstract_robot.getSteerHeading(getTimeStamp());
	}

	public long getMatchRemainingTime()
	{
		return getMatchTotalTime() - getTimeStamp();
	}

	public long getMatchTotalTime()
	{
		return MatchInfo.getInstance().getTotalTime();
	}

	public long getTimeStamp()
	{
		return abstract_robot.getTime();
	}

	public Vec2[] getOpponents()
	{
		return abstract_robot.getOpponents(getTimeStamp());
	}

	public int getPlayerNumber()
	{
		return abstract_robot.getPlayerNumber(getTimeStamp());
	}

	public Vec2[] getTeammates()
	{
		return abstract_robot.getTeammates(getTimeStamp());
	}

	public boolean canKick()
	{
		return abstract_robot.canKick(getTimeStamp());
	}

	public Vec2 getOpponentsGoal()
	{
		return abstract_robot.getOpponentsGoal(getTimeStamp());
	}

	public Vec2 getOurGoal()
	{
		return abstract_robot.getOurGoal(getTimeStamp());
	}

	public Vec2 getBall()
	{
		return abstract_robot.getBall(getTimeStamp());
	}

	public int getJustScored()
	{
		return abstract_robot.getJustScored(getTimeStamp());
	}

	public int getMyScore()
	{
		if (getFieldSide() == EAST_FIELD)
			return MatchInfo.getInstance().getWestScore();
		else
			return MatchInfo.getInstance().getEastScore();
	}

	public int getOpponentScore()
	{
		if (getFieldSide() == EAST_FIELD)
			return MatchInfo.getInstance().getEastScore();
		else
			return MatchInfo.getInstance().getWestScore();
	}

	/**
	 * getOurGoal is egocentric, so the sign of its x gives the side: +1 (EAST_FIELD) when our goal
	 * lies east, -1 when west, and 0 if the robot stands exactly level with it in x.
	 */
	public int getFieldSide() { return (int) Math.signum(getOurGoal().x); }


	public void setSpeed(double speed)
	{
		abstract_robot.setSpeed(getTimeStamp(),speed);
	}

	public void setSteerHeading(double heading)
	{
		abstract_robot.setSteerHeading(getTimeStamp(),heading);
	}

	public void kick()
	{
		abstract_robot.kick(getTimeStamp());
	}

	public void setDisplayString(String s)
	{
		abstract_robot.setDisplayString(s);
	}

	public boolean blocked()
	{
		// This is true when the nearest mate or the nearest opponent lies within 0.09, so it can
		// throw whenever the list it reads is empty.
		if (teammateBlocking() || opponentBlocking()) return true;

		return false;
	}

    public boolean opponentBlocking() {
		return isBlocking(getClosestOpponent());
    }

    public boolean teammateBlocking() {
		return isBlocking(getClosestMate());
    }

		public Vec2 getClosestMate(){
			SortedMap<Double, Vec2> mates = getSortedTeammates();
			// The keys are distances, so firstKey is the nearest; an empty map makes firstKey
			// throw NoSuchElementException.
			return mates.get(mates.firstKey());
		}

		public Vec2 getClosestOpponent(){
			SortedMap<Double, Vec2> opponent = getSortedOpponents();
			return opponent.get(opponent.firstKey());
		}

    /**
     * Our own distance to the ball is its egocentric length, and each mate's distance is the
     * length of ball minus mate. Any strictly shorter mate distance returns false, so ties keep us
     * closest. Example: ball at (0.3, 0) and a mate at (0.5, 0) gives 0.2 < 0.3, so false.
     */
    public boolean closestToBall(){
      Vec2 pelota = new Vec2(getBall());
      double dist = pelota.r;


      Vec2[] compa = getTeammates();
      for(int i = 0; i<compa.length; i++){
        Vec2 compi = compa[i];
        Vec2 dist_compi = new Vec2(pelota.x - compi.x,pelota.y-compi.y);
        if(dist_compi.r<dist) return false;
      }

      return true;
    }

		public Vec2 closestTo(Vec2[] objects, Vec2 point){
			// The start value exceeds any field distance, so the first object always replaces it;
			// an empty array returns a fresh (0, 0).
			double dist = (9.999999999999E11);
			Vec2 result = new Vec2(0, 0);
			Vec2 temp = new Vec2(0,0);
			for(int i = 0; i < objects.length; i++){
				// Angle and length are copied into temp so that sub leaves the caller's vectors
				// untouched.
				temp.sett(objects[i].t);
				temp.setr(objects[i].r);
				temp.sub(point);
				if(temp.r < dist) {
					result = objects[i];
					dist = temp.r;
				}
			}
			return result;
		}

    public boolean behindEverybody(){
      // This is the closestToBall test with our goal in place of the ball: true when no mate is
      // strictly nearer to it.
      Vec2 porteria = new Vec2(getOurGoal());
      double dist = porteria.r;


      Vec2[] compa = getTeammates();
      for(int i = 0; i<compa.length; i++){
        Vec2 compi = compa[i];
        Vec2 dist_compi = new Vec2(porteria.x - compi.x,porteria.y-compi.y);
        if(dist_compi.r<dist) return false;
      }

      return true;
    }

    public boolean alignedToBallandGoal(){
			// There are three checks: the ball within PI/12 (15°) of the heading, the opponents'
			// goal within 90° of the ball direction, and the robot-to-ball line crossing the
			// goal's x within 0.25 of centre.
			double ERROR = java.lang.Math.PI/12;
			Vec2 pos = getPosition();
			Vec2 pelota = getBall();
			if(java.lang.Math.abs(normalizeZero(pelota.t - getSteerHeading())) > ERROR) return false;
			Vec2 porteria = getOpponentsGoal();
			if(java.lang.Math.abs(normalizeZero(porteria.t - pelota.t))>java.lang.Math.PI/2) return false;
			// Adding our position turns the goal into field coordinates, so its x can be used in
			// the line equation.
			porteria.add(pos);
			// This extends the egocentric ball slope from our position to the goal's x. Example:
			// pos (0, 0), ball (0.1, 0.02) and goal x 1.37 give 0.274, outside ±0.25, so false. A
			// ball with x 0 gives an infinite or NaN value, which also fails.
			double yPorteria = pos.y+pelota.y*(porteria.x-pos.x)/pelota.x;
			if(!(yPorteria>=-0.25 && yPorteria<=0.25))return false;
			return true;
    }

    public boolean goalkeeperBlocked(){
      // This is true if any opponent lies within 0.09 of our nearest-to-goal mate. isBlocking
      // subtracts in place, so the returned opponent vectors are altered.
      Vec2 goalkeeper = getGoalkeeper();
      Vec2[] opponents = getOpponents();
      for(int i = 0; i<opponents.length; i++){
        if(isBlocking(opponents[i],goalkeeper)) return true;
      }
      return false;
    }

    public boolean opponentsHaveGoalkeeper(){
      // Any opponent within 0.4 of the opponents' goal counts as a keeper, and sub changes each
      // returned opponent vector in place.
      Vec2 opGoal = getOpponentsGoal();
      Vec2[] opponents = getOpponents();
      for(int i = 0; i < opponents.length; i++) {
        Vec2 opp = opponents[i];
        opp.sub(opGoal);
        if(opp.r < 0.4) return true;
      }

      return false;
    }

	public void avoidCollisions() {

		// move away from whatever robot is touching us
		Vec2 closestMate = getClosestMate();
		// The contact threshold 0.084 is 1.4 player radii. Mates are checked before opponents, and
		// heading t + PI points straight away; with neither close, the robot stops.
		if ( closestMate.r < 0.084 ) {
			setSteerHeading( normalizeZero( closestMate.t + Math.PI ) );
			setSpeed(1.0);
		} else {
			Vec2 closestOpponent = getClosestOpponent();
			if ( closestOpponent.r < 0.084 ) {
				setSteerHeading( normalizeZero( closestOpponent.t + Math.PI ) );
				setSpeed(1.0);
			} else {
				setSpeed(0);
			}
		}

	}

	public void setBehindBall(Vec2 destination) {

		// This is the vector from destination to the ball, shortened to 0.018. surroundPoint then
		// aims just past the ball on the side opposite destination, so pushing drives the ball
		// toward it.
		Vec2 vDestino = new Vec2(getBall());
		vDestino.sub(destination);
		vDestino.setr(getPlayerRadius() * 0.3);
		vDestino = surroundPoint(getBall(), vDestino);

		setSteerHeading(vDestino.t);
		setSpeed(1);

	}

	/**
	 * Picks the opponent with the smallest x × getFieldSide(), the nearest their goal, and throws on
	 * an empty array. The target sits 0.018 from that opponent toward the opponents' goal.
	 */
	public void blockGoalKeeper() {

		Vec2 jugadores[] = getOpponents();
		Vec2 puntoBloquear = jugadores[0];

		for(int i=1; i< jugadores.length; i++) {
			Vec2 jugador = jugadores[i];
			if(puntoBloquear.x * getFieldSide() > jugador.x * getFieldSide()) {
				puntoBloquear = jugador;
			}
		}

		Vec2 vDestino = getOpponentsGoal();
		vDestino.sub(puntoBloquear);
		vDestino.setr(getPlayerRadius() * 0.3);
		vDestino = surroundPoint(puntoBloquear, vDestino);

		setSteerHeading(vDestino.t);
		setSpeed(1);

	}

	/**
	 * Takes the largest x × getFieldSide(), the opponent nearest our goal, and stands 0.018 from it
	 * toward our goal.
	 */
	public void blockForward() {

		Vec2 jugadores[] = getOpponents();
		Vec2 puntoBloquear = jugadores[0];

		for(int i=1; i< jugadores.length; i++) {
			Vec2 jugador = jugadores[i];
			if(puntoBloquear.x * getFieldSide() < jugador.x * getFieldSide()) {
				puntoBloquear = jugador;
			}
		}

		Vec2 vDestino = getOurGoal();
		vDestino.sub(puntoBloquear);
		vDestino.setr(getPlayerRadius() * 0.3);
		vDestino = surroundPoint(puntoBloquear, vDestino);

		setSteerHeading(vDestino.t);
		setSpeed(1);

	}

	public void blockClosest() {

		Vec2 jugadores[] = getOpponents();
		Vec2 puntoBloquear = jugadores[0];

		for(int i=1; i< jugadores.length; i++) {
			Vec2 jugador = jugadores[i];
			if(puntoBloquear.r > jugador.r) {
				puntoBloquear = jugador;
			}
		}

		// Reversing the opponent's direction and shortening it to 0.018 places the target on the
		// near side of that opponent, between it and us.
		Vec2 vDestino = new Vec2(puntoBloquear);
		vDestino.sett(vDestino.t + Math.PI);
		vDestino.setr(getPlayerRadius() * 0.3);
		vDestino = surroundPoint(puntoBloquear, vDestino);

		setSteerHeading(vDestino.t);
		setSpeed(1);
	}

	/**
	 * Returns the mate nearest our goal, egocentric like the other vectors. An empty array throws.
	 */
	public Vec2 getGoalkeeper() {
    Vec2 ourGoal = getOurGoal();
    Vec2[] teammates = getTeammates();
    Vec2 goalkeeper = teammates[0];
    // The copies keep the subtraction from altering the teammate vectors, and dist tracks the best
    // distance found so far.
    Vec2 dist = new Vec2(teammates[0]);
    dist.sub(ourGoal);
		for(int i=1; i < teammates.length; i++) {
      Vec2 distAux = new Vec2(teammates[i]);
      distAux.sub(ourGoal);
			if(distAux.r < dist.r) {
				dist = distAux;
				goalkeeper = teammates[i];
			}
		}
		return goalkeeper;
	}

	public boolean isBlocking(Vec2 blocking, Vec2 blocked) {
	    // This subtracts in place, so the caller's blocking vector becomes the offset to blocked;
	    // the test is a gap under 0.09.
	    blocking.sub(blocked);
 	    if (blocking.r < 1.5 * getPlayerRadius() )
				return true;

		return false;
	}
    public boolean isBlocking(Vec2 player) {
		if (player.r  < 1.5 * getPlayerRadius() )
		    return true;
		return false;
    }

    public SortedMap<Double,Vec2> getSortedTeammates() {
		// TreeMap orders by ascending distance. Mates at exactly equal distance share a key and
		// the later one replaces the earlier, so the map can be smaller than the array.
		SortedMap<Double, Vec2> sortedMates = new TreeMap<Double,Vec2>();

		Vec2[] teammates = getTeammates();

		for (int i = 0; i< teammates.length; i++) {
			sortedMates.put(teammates[i].r, teammates[i]);
		}

		return sortedMates;
    }

    public SortedMap<Double,Vec2> getSortedOpponents() {
        SortedMap<Double, Vec2> sortedOpponents = new TreeMap<Double,Vec2>();
        Vec2[] opponents = getOpponents();

        for (int i = 0; i< opponents.length; i++) {
            sortedOpponents.put(opponents[i].r, opponents[i]);
        }

        return sortedOpponents;
    }




    /**
     * Folds an angle into [-PI, PI] by whole turns. Example: 3PI/2 becomes -PI/2, while exactly PI
     * or -PI is left as is.
     */
    public static double normalizeZero(double angle) {
        while (angle > Math.PI)  { angle -= Math.PI*2; }
        while (angle < -Math.PI) { angle += Math.PI*2; }
        return angle;
    }

	// Point just behind pushingPoint, rotated around it when we are on the wrong side
	public Vec2 surroundPoint(Vec2 pushingPoint, Vec2 destination){

		Vec2 puntoDesdeBola = new Vec2(destination);

		puntoDesdeBola.setr(getPlayerRadius() * 0.3);
		// The target is now 0.018 beyond pushingPoint along destination's direction, still
		// egocentric.
		puntoDesdeBola.add(pushingPoint);

		// With d as the angle from pushingPoint's direction to the target's, this holds when |d| <
		// PI/2. The target is then turned by 1.2 times asin(radius / point distance), following
		// the sign of d, and negative when d is 0. Example: a point at 0.3 gives 1.2 × asin(0.2) ≈
		// 0.242 rad; at 0.06 or nearer the ratio caps at 1 and the turn is 1.2 × PI/2.
		if(java.lang.Math.abs( normalizeZero(   (puntoDesdeBola.t - pushingPoint.t) + java.lang.Math.PI)  ) > java.lang.Math.PI/2){
			if( normalizeZero(   (puntoDesdeBola.t - pushingPoint.t)) > 0){
				puntoDesdeBola.rotate(1.2*Math.asin(Math.min( 1 , getPlayerRadius() / pushingPoint.r  )));
			} else{
				puntoDesdeBola.rotate(-1.2*Math.asin(Math.min( 1 , getPlayerRadius() / pushingPoint.r  )));
			}
		} else if((puntoDesdeBola.r < getPlayerRadius()) && (getFieldSide() * pushingPoint.x > 0.0) ){
			double dribble_cheat = 0.4;

			if( normalizeZero(   (puntoDesdeBola.t - pushingPoint.t)) > 0){
				puntoDesdeBola.rotate(dribble_cheat);
			}
			else{
				puntoDesdeBola.rotate(-dribble_cheat);
			}
		}



		return puntoDesdeBola;
	}

	/**
	 * The path is user.dir/data/<package>/filename, and missing directories are made. An existing
	 * file is kept as it is.
	 */
	public static File createFile(Class<?> classRequester, String filename) {
		String nom = classRequester.getPackage().getName();
		String separator = File.separator;

		try {
			File directorio = new File(System.getProperty("user.dir") + separator
										+ "data" + separator + nom);
			directorio.mkdirs();

			File f = new File(System.getProperty("user.dir") + separator
					+ "data" + separator + nom + separator  + filename);

			System.out.println(f.getAbsolutePath());
			// Any exception raised while creating the path is reported on stderr and yields null,
			// so callers must handle a null File.
			if(!f.exists()) f.createNewFile();

			return f;
		} catch (Exception e) {
			System.err.println("Unable to create file handler");
		}

		return null;
	}


	/**
	 * destination is egocentric, like the ball.
	 */
	public void passBall(Vec2 destination) {
		// This aims like setBehindBall, at a point 0.018 past the ball on the side away from
		// destination.
		Vec2 vDestino = new Vec2(getBall());
		vDestino.sub(destination);

		vDestino.setr(getPlayerRadius() * 0.3);
		vDestino = surroundPoint(getBall(), vDestino);

		setSteerHeading(vDestino.t);
		double distancia = getBall().r;
		// Speed is full beyond 0.1. Closer in it is 0.2 × distance + 0.5, so 0.05 gives 0.51, and
		// the last approach runs between 0.5 and 0.52.
		if( distancia > 0.1 ) setSpeed(1);
		else{
			setSpeed(0.2*distancia  + 0.5);
		}

		// The robot kicks only when the ball and destination directions differ by under PI/11,
		// about 16.4°.
		if(facingTo(getBall(), destination)) {
			kick();
		}

	}

	public Vec2 toFieldCoordinates(Vec2 v) {
		// This adds our position to v in place and returns the same object, so the argument itself
		// becomes field-relative; the method below undoes it the same way.
		v.add(getPosition());
		return v;
	}

	public Vec2 toEgocentricalCoordinates(Vec2 v) {
		v.sub(getPosition());
		return v;
	}

	private boolean facingTo(Vec2 point, Vec2 heading) {
		if ( java.lang.Math.abs(normalizeZero(point.t - heading.t)) < (java.lang.Math.PI/11.0) ) return true;
		return false;
	}

	public long getTimestep() {
		return EventsHub.getInstance().getTimestep();
	}



	/**
	 * Pair is an inner, non-static class, so each Pair belongs to a RobotAPI instance. The
	 * heuristics store the score in value and the chosen target vector in position.
	 */
	public class Pair {
		public Object value;
		public Object position;
		public Pair(Object value, Object position){
			this.value = value;
			this.position = position;
		}

		public boolean same(Object a, Object b) {
			return a == null ? b == null : a.equals(b);
		}

		public Object getValue() {
			return value;
		}

		public Object getPosition() {
			return position;
		}

		public void setValue(Object o) {
			this.value = o;
		}

		public void setPosition(Object o) {
			this.position = o;
		}

		public boolean equals (Object obj) {
			if (!(obj instanceof Pair))
				return false;
			Pair p = (Pair)obj;
			return (same(p.value, value) && same(p.position,position));
		}
		public String toString() {
			return "Pair{" + value + ", "+ position +"}";
		}
	}

	private void prepareHeuristicData(RobotAPI robotAPI) {
		// There are four slots per array. Slots past the number of distinct mate distances stay
		// false, 0 and null, and passHeuristic skips them because matesInFieldVision is false
		// there.
		this.matesInFieldVision = new boolean[4];
		this.obstaclesInFieldVision = new int[4];
		this.mateBlocked = new boolean[4];
		this.mateDistance = new double[4];
		this.matePosition = new Vec2[4];

		this.ballPosition = robotAPI.getBall();
		this.ourFieldSide = robotAPI.getFieldSide();
		this.playerPos = robotAPI.getPosition();

		int i = 0;
		SortedMap<Double, Vec2> mates = robotAPI.getSortedTeammates();
		Iterator<Double> it = mates.keySet().iterator();
		while (it.hasNext()) {
			mateDistance[i] = it.next();
			matePosition[i] = mates.get(mateDistance[i]);

			// A mate counts as in view when it lies inside the ±PI/8 cone around the ball
			// direction.
			matesInFieldVision[i] = inVisualField(matePosition[i], ballPosition, playerPos);

			Vec2[] obstaculos = robotAPI.getOpponents();
			// Opponents, then teammates, in that same cone are summed, and the mate itself is
			// skipped by an exact coordinate match.
			obstaclesInFieldVision[i] = this.hayObstaculosEntrePuntos(playerPos, this.ballPosition, this.matePosition[i], obstaculos);
			obstaculos = robotAPI.getTeammates();
			obstaclesInFieldVision[i] += this.hayObstaculosEntrePuntos(playerPos, this.ballPosition, this.matePosition[i], obstaculos);

			this.mateBlocked[i] = jugadorBloqueado(robotAPI, this.matePosition[i], this.playerPos);

			i++;
		}
		Vec2[] obstaculos = robotAPI.getOpponents();
		// This makes the same count toward the opponents' goal and stores it for shotHeuristic.
		obstaclesGoal = this.hayObstaculosEntrePuntos(this.playerPos, this.ballPosition,robotAPI.getOpponentsGoal(),obstaculos);
		obstaculos = robotAPI.getTeammates();
		obstaclesGoal += this.hayObstaculosEntrePuntos(this.playerPos, this.ballPosition,robotAPI.getOpponentsGoal(),obstaculos);

	}

	public Pair passHeuristic(RobotAPI robotAPI) {
		// The data is rebuilt before the canKick check, so the static fields change even when the
		// result is the default (-1.0, null).
		this.prepareHeuristicData(robotAPI);
		Pair bestPass = new Pair(-1.0,null);

		if(!robotAPI.canKick())
			return bestPass;

		for(int i=0; i < 4; i++) {
			double initialValue = 0.0;

			if(!this.matesInFieldVision[i])
				continue;

			// The score starts at 1/(obstacles + 1), plus 1 when the mate is not blocked. Example:
			// one obstacle gives 0.5, then 1.5.
			initialValue = 1.0/(this.obstaclesInFieldVision[i]+1);

			if(!this.mateBlocked[i]) {
				initialValue += 1;
			}

			// The assignments to -1 and -3 replace the running sum, but the later +1 and the
			// halving still apply. So a range-rejected mate with a far opponent scores (-1 + 1) /
			// 2 = 0.
			if(this.matePosition[i].r > 1.4 || this.matePosition[i].r < 0.5) initialValue = -1;
			// A mate loses 1 when its egocentric x points away from our goal's side: x > 0 with
			// our goal west, or x < 0 with it east.
			if(((this.matePosition[i].x > 0.0 && this.ourFieldSide == WEST_FIELD )|| (this.matePosition[i].x < 0.0 && this.ourFieldSide == EAST_FIELD ))) initialValue-=1;
			if(inGoalArea(this.matePosition[i], this.playerPos)) initialValue = -3;
			// getClosestOpponent reads this instance, not robotAPI, and adds 1 when the nearest
			// opponent is beyond 0.5. Example: 1.5 + 1 = 2.5, halved to 1.25.
			if(getClosestOpponent().r > 0.5)
				initialValue+= 1;
			initialValue = initialValue / 2.0;
			// Only a strictly higher score replaces the best, so on ties the nearer mate, scanned
			// first, is kept.
			if((Double)bestPass.getValue() < initialValue) {
				bestPass.setValue(initialValue);
				bestPass.setPosition(this.matePosition[i]);
			}
		}
		return bestPass;
	}
	public Pair shotHeuristic(RobotAPI robotAPI) {
		// position is never set here, and value stays -1.0 when we cannot kick or
		// alignedToBallandGoal, run on this instance, fails.
		Pair bestShot = new Pair(-1.0, null);

		this.prepareHeuristicData(robotAPI);

		Vec2 opponentsGoal = robotAPI.getOpponentsGoal();
		if(!robotAPI.canKick())
			return bestShot;
		double valor;
		// For the distance term, a goal 1.37 away gives (2.74 − 1.37)/2.74 = 0.5. With no
		// obstacles the total is (0.5 + 1)/2 = 0.75.
		double distanceValue = (2.74-opponentsGoal.r)/2.74;
		double obstaclesValue;

		boolean aligned = this.alignedToBallandGoal();
		if(!aligned) return bestShot;
		obstaclesValue = 1.0/(this.obstaclesGoal+1);
		valor = distanceValue + obstaclesValue;
		valor = valor/2;
		bestShot.setValue(valor);


		return bestShot;
	}


	private boolean jugadorBloqueado(RobotAPI robotAPI, Vec2 matePosition, Vec2 playerPos) {
		return false;
	}

	private int hayObstaculosEntrePuntos(Vec2 player, Vec2 ball, Vec2 mate, Vec2[] obstaculos) {
			// Counts obstacles in the ±PI/8 cone around the ball direction, skipping any whose
			// coordinates equal mate exactly. Distance along the cone is not checked, so objects
			// beyond the ball or short of it both count.
			int nObstaculos = 0;

			for(Vec2 posObstaculo: obstaculos) {
				if((posObstaculo.x != mate.x || posObstaculo.y != mate.y)){
					if (inVisualField(posObstaculo, ball, player))
						nObstaculos++;
				}
			}
		return nObstaculos;
	}
	private int hayObstaculosEntrePuntos(Vec2 player, Vec2 ball, Vec2[] obstaculos) {
			int nObstaculos = 0;

			for(Vec2 posObstaculo: obstaculos) {
				if((posObstaculo.x != player.x || posObstaculo.y != player.y)){
					if (inVisualField(posObstaculo, ball, player))
						nObstaculos++;
				}
			}
		return nObstaculos;
	}

	private boolean inGoalArea(Vec2 matePos, Vec2 myPos) {
			// The egocentric mate vector plus our position gives the mate's field x. Beyond 1.145
			// in either direction, which is within 0.225 of an end line, counts as goal area.
			if(java.lang.Math.abs(matePos.x + myPos.x) > 1.145)
				return true;

		return false;
	}

	private boolean isBetween(Vec2 vComprobar, Vec2 vFrontera1, Vec2 vFrontera2) {
          double anguloConFrontera1 = vComprobar.angle(vFrontera1);
          double anguloConFrontera2 = vComprobar.angle(vFrontera2);
      if(anguloConFrontera1 + anguloConFrontera2 < vFrontera1.angle(vFrontera2) + 0.02 &&
         anguloConFrontera1 + anguloConFrontera2 > vFrontera1.angle(vFrontera2) - 0.02)
            return true;
		return false;
	}
	private boolean betweenAngles(Vec2 Objeto, Vec2 LimiteInf, Vec2 LimiteSup) {
		// The object must lie strictly between the two limits going counterclockwise, so an object
		// exactly on either limit is outside.
		if(normalizeZero(LimiteSup.t - Objeto.t) > 0 && normalizeZero(Objeto.t - LimiteInf.t) > 0)
				return true;
		return false;
	}
	public boolean inVisualField(Vec2 objectPos, Vec2 ball_position, Vec2 playerPos) {
		// The angle() test drops objects more than PI/8 off the ball direction, and the rotated
		// limits then confirm the object lies strictly inside the ±PI/8 cone.
		if(ball_position.angle(objectPos) > (Math.PI/8))
			return false;
		Vec2 LimiteInf = (Vec2)ball_position.clone();
		LimiteInf.rotate(-Math.PI/8);
		Vec2 LimiteSup = (Vec2)ball_position.clone();
		LimiteSup.rotate(Math.PI/8);
		if(betweenAngles(objectPos,LimiteInf,LimiteSup))
			return true;
		return false;
	}

  /**
   * These are static like the fields above; prepareHeuristicData sets them and passHeuristic reads
   * them.
   */
  private static int ourFieldSide;
	private static Vec2 playerPos;
	private static Pair p;

}
