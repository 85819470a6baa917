/*
 * Coordinates a team. configure() runs the subclass setup, builds and configures the behaviours,
 * then allocates five player slots that registerPlayer fills. takeStep() routes queued messages
 * before the subclass step: unicast ones go to one player's queue, broadcast ones to every player,
 * and trainer ones are kept for the subclass.
 */
package teams.ucmTeam;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;

public abstract class TeamManager
{
  protected UCMPlayer[] _players;
  protected Behaviour[] _behaviours;

  	protected Queue<Message> pendingMessages = new LinkedList<Message>();
	protected Queue<Message> trainerMessages = new LinkedList<Message>();

  
  public abstract int onConfigure();
  protected abstract void onTakeStep();
  
  public final void takeStep() {
	  processMessages();
	  onTakeStep();
  }
  
  private void processMessages() { 
	  if (!pendingMessages.isEmpty()) {

		  while (!pendingMessages.isEmpty()) {
			  Message m = pendingMessages.poll();
			  if (m.getType() == Message.Type.unicast) {
				  // The receiver indexes _players directly, so it must be a registered id from 0
				  // to 4; broadcast likewise needs every slot registered.
				  _players[m.getReceiver()].pendingMessages.add(m);
			  } else if(m.getType() == Message.Type.broadcast) {
				  for(int i = 0; i < _players.length; i++) {
					  _players[i].pendingMessages.add(m);
				  }
			  } else if (m.getType() == Message.Type.trainer)
				  trainerMessages.add(m);
		  }
	  }
  }
  
  public abstract Behaviour getDefaultBehaviour(int playerId);

  
  public final void registerPlayer(int id, UCMPlayer r) { _players[id] = r; }
  
  public final void configure() {
	  onConfigure();
	  Behaviour[] behav = createBehaviours();
	  _behaviours = Arrays.copyOf(behav, behav.length);
	  for(int i = 0; i < _behaviours.length; i++)
		  _behaviours[i].configure();
	  // The slots are allocated last and replaced on each configure call, so registerPlayer must
	  // run after configure.
	  _players = new UCMPlayer[5];
  }
  
  public abstract Behaviour[] createBehaviours();
  
  public void sendMessage(Message message) {
		pendingMessages.add(message);
  }
  
  protected Queue<Message> getTrainerMessages() {
	  return trainerMessages;
  }
  
}
