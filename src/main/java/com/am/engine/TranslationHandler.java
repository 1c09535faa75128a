/*
 * Re-dispatches one event as another: when the engine delivers the exact source event object
 * (matched by identity), the target event is fed back into the engine.
 */
package com.am.engine;

public class TranslationHandler implements EventHandler
{
	private final Event to;
	private final Event from;
	
	public TranslationHandler(Event from, Event to)
	{
		this.from = from;
		this.to = to;
	}
	
	public void handleEvent(Engine engine, Event event) {
		if (event == from) {
			engine.handleEvent(to);
		}
	}
}
