/*
 * Turns pointer gestures into trampoline moves. A press in the control zone over the view's
 * trampoline starts a capture. Each drag, and the final release, send the model the x offset since
 * the last recorded x. Dragging up to the zone's top edge ends the capture, and so does drop().
 */
package com.am.arcanoid.game.controller;

import com.am.arcanoid.game.GameConsts;
import com.am.arcanoid.game.view.Level;

public class Controller implements PointerListener {
  private final Level view;
  private final com.am.arcanoid.game.model.Level model;

  private final int controlY;
  private boolean captured;
  private int xCaptured;

  public Controller(final com.am.arcanoid.game.model.Level model, final Level view) {
    this.model = model;
    this.view = view;
    this.controlY = view.getTrampolineY() + view.getTrampolineHeight() - GameConsts.CONTROL_ZONE_HEIGHT;
  }

  @Override
  public void pointerPressed(final int x, final int y) {
    final int dx = x - view.getTrampolineX();
    // dx must fall within 0..width, inclusive. For example, with the trampoline at x 100 and width
    // 40, a press at x 150 gives dx 50 and is ignored.
    if (y >= controlY && dx >= 0 && dx <= view.getTrampolineWidth()) {
      xCaptured = x;
      captured = true;
    }
  }

  @Override
  public void pointerReleased(final int x, final int y) {
    if (!captured) {
      return;
    }
    final int delta = x - xCaptured;
    model.moveTrampoline(delta);
    captured = false;
  }

  @Override
  public void pointerDragged(final int x, final int y) {
    if (!captured) {
      return;
    }
    final int delta = x - xCaptured;
    model.moveTrampoline(delta);
    // Moving the anchor means each drag sends only the increment, so the deltas add up to the
    // total pointer travel.
    xCaptured = x;

    if (y <= controlY) {
      captured = false;
    }
  }

  public void drop() {
    captured = false;
  }
}
