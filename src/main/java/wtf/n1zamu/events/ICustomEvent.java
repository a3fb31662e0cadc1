/*
 * Declares startEventThread, which the event classes use to schedule repeating polls.
 */
package wtf.n1zamu.events;

public interface ICustomEvent {

    void startEventThread();

}
