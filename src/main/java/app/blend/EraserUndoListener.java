/*
 * Erase listener that only keeps a reference to its BlendFragment and adds no behaviour of its
 * own.
 */
package app.blend;

import views.EraserView;

public class EraserUndoListener implements EraserView.OnEraseListener {
  public final BlendFragment fragment;

  public EraserUndoListener(BlendFragment fragment) {this.fragment = fragment;}
}
